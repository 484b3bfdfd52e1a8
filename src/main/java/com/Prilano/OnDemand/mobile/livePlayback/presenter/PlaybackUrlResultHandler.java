/*
 * Turns each kind of stream URL reply into a call on the live presenter: success and both empty
 * kinds go to the player init listener's onUrlRetrieved, a token error to its onError, and an ABC
 * error to the presenter's error display. It relies on onPlayerInit having stored
 * playerInitListener before the request was sent.
 */
package com.Prilano.OnDemand.mobile.livePlayback.presenter;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackUrlABCErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackUrlTokenErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackUrlValidResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackUrlResponseVisitor;

final class PlaybackUrlResultHandler implements PlaybackUrlResponseVisitor<Void> {
    final PlaybackUrlResponseListener listener;

    PlaybackUrlResultHandler(PlaybackUrlResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public Void visitAbcError(GetPlaybackUrlABCErrorResponseModel abcError) {
        listener.presenter.logger.debug("InitializedLivePlaybackPresenterTabletLandscapeImpl", "Abc Error: code = " + abcError.code
                + " message = " + abcError.message);
        // The error text is the general playback message resource formatted with the reply's code.
        listener.presenter.handlePlaybackErrorOnUIThread(listener.presenter.fragment.getResources().getString(R.string.playback_general_errorMessage, abcError.code));
        return null;
    }

    @Override
    public Void visitTokenError(GetPlaybackUrlTokenErrorResponseModel tokenError) {
        // The error's token and the fragment's activity go to the init listener; nothing is shown
        // from here.
        listener.presenter.playerInitListener.onError(tokenError.token, listener.presenter.fragment.getActivity());
        listener.presenter.logger.debug("InitializedLivePlaybackPresenterTabletLandscapeImpl", "Failed to fetch Abc playback URLError - Wrong Token");
        return null;
    }

    @Override
    public Void visitValid(GetPlaybackUrlValidResponseModel validResponse) {
        listener.presenter.playerInitListener.onUrlRetrieved(validResponse.url, listener.presenter.fragment.getActivity(), null, null);
        listener.presenter.logger.debug("InitializedLivePlaybackPresenterTabletLandscapeImpl", "Abc playback URL was fetch successfully");
        return null;
    }

    @Override
    public Void visitUnavailable() {
        // Unavailable and empty replies pass an empty string as the URL through onUrlRetrieved
        // rather than onError, so handling is left to the init listener.
        listener.presenter.playerInitListener.onUrlRetrieved("", listener.presenter.fragment.getActivity(), null, null);
        listener.presenter.logger.debug("InitializedLivePlaybackPresenterTabletLandscapeImpl", "Failed to fetch Abc playback URLError - empty ZipCode");
        return null;
    }

    @Override
    public Void visitEmpty() {
        listener.presenter.playerInitListener.onUrlRetrieved("", listener.presenter.fragment.getActivity(), null, null);
        return null;
    }
}
