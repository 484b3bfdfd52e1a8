/*
 * Serves as the refresh-button action for blackout errors: a click asks the playback presenter to
 * reinitialize playback, reached through the response handler and heartbeat listener chain.
 */
package com.Prilano.OnDemand.mobile.livePlayback;

import com.Prilano.OnDemand.common.view.player.PlaybackErrorListener;

final class RefreshErrorListener implements PlaybackErrorListener {
	final BlackoutHeartbeatResponseHandler responseHandler;
	
    RefreshErrorListener(BlackoutHeartbeatResponseHandler responseHandler) {
		this.responseHandler = responseHandler;
	}
	
	@Override
    public void onErrorButtonClicked() {
		this.responseHandler.listener.presenter.playbackPresenter.reinitializePlayback();
	}
    
}
