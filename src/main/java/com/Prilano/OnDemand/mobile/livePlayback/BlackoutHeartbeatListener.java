/*
 * Receives each blackout heartbeat result, logs when it arrived and passes it to a new
 * BlackoutHeartbeatResponseHandler through the model's accept method, so the response variant
 * picks which handler method runs. The stored presenter is what that handler and its error
 * listeners act on.
 */
package com.Prilano.OnDemand.mobile.livePlayback;

import android.os.SystemClock;

import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendLiveChannelBlackoutHeartbeatResponseModel;
import com.Prilano.infras.action.ResponseCallback;
import com.Prilano.infras.logging.Loggers;

final class BlackoutHeartbeatListener implements ResponseCallback {
	final LivePlaybackPresenter2 presenter;
	
	BlackoutHeartbeatListener(LivePlaybackPresenter2 presenter) {
        super();
        this.presenter = presenter;
    }
	
	@Override
	public void onResponse(Object response) {
        // The cast relies on this callback being registered only for heartbeat requests; any other
        // response object would throw ClassCastException here.
        SendLiveChannelBlackoutHeartbeatResponseModel responseModel = (SendLiveChannelBlackoutHeartbeatResponseModel) response;
        Loggers.logger.debug("Blackout", "Current time of response: " + SystemClock.uptimeMillis());
        responseModel.accept(new BlackoutHeartbeatResponseHandler(this));
	}
}
