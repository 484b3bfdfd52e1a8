/*
 * Adapts the heartbeat use case's callback to a visitor: each response accepts a fresh
 * BlackoutHeartbeatResultVisitor built around this listener.
 */
package com.Prilano.OnDemand.mobile.livePlayback.presenter;

import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendLiveChannelBlackoutHeartbeatResponseModel;
import com.Prilano.infras.action.ResponseCallback;

/**
 * Hands each blackout heartbeat response to BlackoutHeartbeatResultVisitor for the presenter it
 * was created with.
 */
final class LiveBlackoutHeartbeatResponseListener implements ResponseCallback<SendLiveChannelBlackoutHeartbeatResponseModel> {

	final LivePlaybackPresenter presenter;

	LiveBlackoutHeartbeatResponseListener(LivePlaybackPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onResponse(SendLiveChannelBlackoutHeartbeatResponseModel sendChannelBlackoutHeartbeatResponseModel) {
		// Each response gets its own visitor, constructed with this listener rather than with the
		// presenter itself.
		sendChannelBlackoutHeartbeatResponseModel.accept(new BlackoutHeartbeatResultVisitor(this));
	}
}
