/*
 * Thin interface over the vstb PlaybackController covering player selection, listener
 * registration, the initial-playback-time option and prepare.
 */
package com.Prilano.OnDemand.common.playback.player.quickplay.vstb;

import com.ixletor.vstb.exposed.player.v4.PlaybackControllerListener;

public interface QPPlaybackControllerWrapper {

	/**
	 * Shared no-op instance; every call on it only logs.
	 */
	QPPlaybackControllerWrapper EMPTY = new QPPlaybackControllerWrapperEmptyImpl();

	void setPlaybackControllerPlayerSelector(QPPlayerSelector playerSelector);

	void addPlaybackControllerListener(PlaybackControllerListener listener);

	void setAutoDetermineInitialPlaybackTime(boolean autoDetermineInitialPlaybackTime);

	void prepare();
}
