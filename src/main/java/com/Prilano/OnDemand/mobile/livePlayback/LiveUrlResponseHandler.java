/*
 * Receives stream URL results for the live presenter, casts each one to
 * GetPlaybackUrlResponseModel and passes it through accept to a new PlaybackUrlResponseHandler,
 * which picks the action for the variant.
 */
package com.Prilano.OnDemand.mobile.livePlayback;

import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackUrlResponseModel;
import com.Prilano.infras.action.ResponseCallback;

final class LiveUrlResponseHandler implements ResponseCallback {
	final LivePlaybackPresenter2 presenter;
	
    LiveUrlResponseHandler(LivePlaybackPresenter2 presenter) {
		super();
		this.presenter = presenter;
	}
	
	@Override
	public void onResponse(Object response) {
        GetPlaybackUrlResponseModel responseModel = (GetPlaybackUrlResponseModel) response;
        
        // Passing this handler lets PlaybackUrlResponseHandler reach the presenter through its
        // presenter field.
        responseModel.accept(new PlaybackUrlResponseHandler(this));
	}
}
