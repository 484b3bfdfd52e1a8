/*
 * Turns a live playback URL response into a call on the presenter. An ABC error with a code shows
 * a general error message. Token errors, valid URLs, and empty or unavailable results go to the
 * playerInitListener that onPlayerInit stored. That listener is dereferenced without a check, so
 * onPlayerInit must have run first.
 */
package com.Prilano.OnDemand.mobile.livePlayback.presenter;

import android.content.res.Resources;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackUrlABCErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackUrlTokenErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackUrlValidResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackUrlResponseVisitor;

final class PlaybackUrlResultVisitor implements PlaybackUrlResponseVisitor {
    final LivePlaybackUrlResponseListener listener;

    PlaybackUrlResultVisitor(LivePlaybackUrlResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public Object visitAbcError(GetPlaybackUrlABCErrorResponseModel model) {
        listener.presenter.log.debug("InitializedMaximizedLivePlaybackPresenterTabletLandscapeImpl", "Abc Error: code = " + model.code + " message = " + model.message);
        Resources resources = listener.presenter.playbackFragment.getResources();
        // The response code is formatted into the general error string, and the presenter shows it
        // on the UI thread.
        listener.presenter.handlePlaybackErrorOnUIThread(resources.getString(R.string.playback_general_errorMessage, model.code));
        return null;
    }

    @Override
    public Object visitTokenError(GetPlaybackUrlTokenErrorResponseModel model) {
        // The token is handed to playerInitListener together with the fragment's activity.
        listener.presenter.playerInitListener.onError(model.token, listener.presenter.playbackFragment.getActivity());
        listener.presenter.log.debug("InitializedMaximizedLivePlaybackPresenterTabletLandscapeImpl", "Failed to fetch Abc playback URL" + "Error - Wrong Token");
        return null;
    }

    @Override
    public Object visitValid(GetPlaybackUrlValidResponseModel model) {
        listener.presenter.playerInitListener.onUrlRetrieved(model.url, listener.presenter.playbackFragment.getActivity(), null, null);
        listener.presenter.log.debug("InitializedMaximizedLivePlaybackPresenterTabletLandscapeImpl", "Abc playback URL was fetch successfully");
        return null;
    }

    @Override
    public Object visitEmpty() {
        // An empty result is passed on as an empty URL rather than as an error.
        listener.presenter.playerInitListener.onUrlRetrieved("", listener.presenter.playbackFragment.getActivity(), null, null);
        return null;
    }

    @Override
    public Object visitUnavailable() {
        // An unavailable result is also passed on as an empty URL, and only the log entry tells it
        // apart from an empty result.
        listener.presenter.playerInitListener.onUrlRetrieved("", listener.presenter.playbackFragment.getActivity(), null, null);
        listener.presenter.log.debug("InitializedMaximizedLivePlaybackPresenterTabletLandscapeImpl", "Failed to fetch Abc playback URL" + "Error - empty ZipCode");
        return null;
    }
}
