/*
 * Receives each blackout heartbeat reply for a live presenter and dispatches it by type; a fresh
 * result handler is built per reply and reaches the presenter back through this listener.
 */
package com.Prilano.OnDemand.mobile.livePlayback.presenter;

import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendLiveChannelBlackoutHeartbeatResponseModel;
import com.Prilano.infras.action.ResponseCallback;

final class BlackoutHeartbeatResponseListener implements ResponseCallback<SendLiveChannelBlackoutHeartbeatResponseModel> {
    final InitializedLivePlaybackPresenter presenter;

    BlackoutHeartbeatResponseListener(InitializedLivePlaybackPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(SendLiveChannelBlackoutHeartbeatResponseModel response) {
        response.accept(new BlackoutHeartbeatResultHandler(this));
    }
}
