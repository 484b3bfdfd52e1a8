/*
 * Maps each stream URL response variant to a call on the presenter's playerInitListener or its
 * error display. Valid responses pass on the URL. Empty and unavailable responses pass an empty
 * string. Token errors go to the listener's onError, and ABC errors show a general playback error.
 * Each method reads the presenter through LiveUrlResponseHandler and needs onPlayerInit to have
 * stored the listener first.
 */
package com.Prilano.OnDemand.mobile.livePlayback;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackUrlABCErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackUrlTokenErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackUrlValidResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackUrlResponseVisitor;

final class PlaybackUrlResponseHandler implements
		PlaybackUrlResponseVisitor {
	final LiveUrlResponseHandler urlHandler;
	
    PlaybackUrlResponseHandler(LiveUrlResponseHandler urlHandler) {
        this.urlHandler = urlHandler;
    }
    
    @Override
    public Object visitEmpty() {
    	// An empty response still calls onUrlRetrieved, with "" as the URL, so the listener
    	// decides how to handle the missing stream.
    	this.urlHandler.presenter.playerInitListener.onUrlRetrieved("", this.urlHandler.presenter.playbackFragment.getActivity(), null, null);
    	return null;
    }
    
    @Override
    public Object visitAbcError(GetPlaybackUrlABCErrorResponseModel abcerror) {
        // treat these as general errors
        this.urlHandler.presenter.logger.debug("InitializedMaximizedLivePlaybackPresenterHandsetLandscapeImpl",
                "Abc Error: code = " + abcerror.code + " message = "
                + abcerror.message);
        // The error code is formatted into the general error string. This path skips
        // playerInitListener and reports through the presenter on the UI thread.
        this.urlHandler.presenter.handlePlaybackErrorOnUIThread(this.urlHandler.presenter.playbackFragment.getResources().getString(R.string.playback_general_errorMessage, abcerror.code));
        return null;
    }
    
    @Override
    public Object visitTokenError(
            GetPlaybackUrlTokenErrorResponseModel tokenErrorResponse) {
        // Only the token from the response is passed on. The listener's onError decides what
        // follows.
        this.urlHandler.presenter.playerInitListener.onError(tokenErrorResponse.token, this.urlHandler.presenter.playbackFragment.getActivity());
        this.urlHandler.presenter.logger.debug("InitializedMaximizedLivePlaybackPresenterHandsetLandscapeImpl",
                "Failed to fetch Abc playback URL"
                + "Error - Wrong Token");
        return null;
    }
    
    @Override
    public Object visitValid(GetPlaybackUrlValidResponseModel validResponse) {
        this.urlHandler.presenter.playerInitListener.onUrlRetrieved(validResponse.url, this.urlHandler.presenter.playbackFragment.getActivity(), null, null);
        this.urlHandler.presenter.logger.debug("InitializedMaximizedLivePlaybackPresenterHandsetLandscapeImpl",
                "Abc playback URL was fetch successfully");
        return null;
    }

    @Override
    public Object visitUnavailable() {
        // Handled the same way as an empty response, with an empty URL. The log line attributes it
        // to an empty zip code, the value the NBCPlaybackData request sends.
        this.urlHandler.presenter.playerInitListener.onUrlRetrieved("", this.urlHandler.presenter.playbackFragment.getActivity(), null, null);
        this.urlHandler.presenter.logger.debug("InitializedMaximizedLivePlaybackPresenterHandsetLandscapeImpl",
                "Failed to fetch Abc playback URL"
                + "Error - empty ZipCode");
        return null;
    }
	
}
