/*
 * Callbacks for the player lifecycle: preparing, prepared, released, initialization with a
 * PlayerInitListener, three distinct initialization failures (general, invalid session, login),
 * and a request to terminate the player.
 */
package com.Prilano.OnDemand.common.playback.player.listener;

import com.Prilano.OnDemand.common.presenter.playback.PlayerInitListener;

public interface PlayerEventListener {
	
	void onPlayerPreparing();
	
	void onPlayerPrepared(boolean showPlayerState);
	
	void onPlayerReleased();
	
	void onPlayerInitializationFailure(String userMessage);
	
	void onPlayerInitializationInvalidSessionFailure();

	void onPlayerInit(PlayerInitListener playerInitListener);
	
	void onPlayerInitializationLoginFailure(String userMessage);

	void onRequestToTerminatePlayer();
}
