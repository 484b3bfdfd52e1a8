/*
 * Handles the refresh button on a blackout error: a click asks the playback presenter, reached
 * through the visitor and its listener, to reinitialize playback.
 */
package com.Prilano.OnDemand.mobile.livePlayback.presenter;

import com.Prilano.OnDemand.common.view.player.PlaybackErrorListener;

final class ErrorRetryListener implements PlaybackErrorListener {
	final BlackoutHeartbeatResultVisitor visitor;

	ErrorRetryListener(BlackoutHeartbeatResultVisitor visitor) {
		this.visitor = visitor;
	}

	@Override
	public void onErrorButtonClicked() {
		visitor.listener.presenter.playbackPresenter.reinitializePlayback();
	}
}
