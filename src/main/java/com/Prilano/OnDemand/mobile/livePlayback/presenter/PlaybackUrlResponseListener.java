/*
 * Receives the stream URL lookup reply for a live presenter and dispatches it by type to a new
 * PlaybackUrlResultHandler, which reaches the presenter through this listener.
 */
package com.Prilano.OnDemand.mobile.livePlayback.presenter;

import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackUrlResponseModel;
import com.Prilano.infras.action.ResponseCallback;

final class PlaybackUrlResponseListener implements ResponseCallback<GetPlaybackUrlResponseModel> {
    final InitializedLivePlaybackPresenter presenter;

    PlaybackUrlResponseListener(InitializedLivePlaybackPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(GetPlaybackUrlResponseModel response) {
        response.accept(new PlaybackUrlResultHandler(this));
    }
}
