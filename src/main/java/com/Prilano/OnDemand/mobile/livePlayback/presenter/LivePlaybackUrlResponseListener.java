/*
 * Receives the playback URL response for LivePlaybackPresenter and dispatches it to a new
 * PlaybackUrlResultVisitor, which reaches the presenter through this listener's presenter field.
 */
package com.Prilano.OnDemand.mobile.livePlayback.presenter;

import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackUrlResponseModel;
import com.Prilano.infras.action.ResponseCallback;

final class LivePlaybackUrlResponseListener implements ResponseCallback<GetPlaybackUrlResponseModel>  {
    final LivePlaybackPresenter presenter;

    LivePlaybackUrlResponseListener(LivePlaybackPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(GetPlaybackUrlResponseModel responseModel) {
        responseModel.accept(new PlaybackUrlResultVisitor(this));
    }
}
