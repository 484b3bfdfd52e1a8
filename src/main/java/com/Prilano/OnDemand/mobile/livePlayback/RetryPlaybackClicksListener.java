/*
 * Overlay listener used before playback starts: it keeps every VOD overlay action but turns play
 * into a retry that pins the metadata overlay, shows the loading spinner and asks the
 * PlaybackPresenter to reinitialize playback.
 */
package com.Prilano.OnDemand.mobile.livePlayback;

import com.Prilano.OnDemand.common.view.player.PlaybackOverlay;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlayVisibilityHandler;
import com.Prilano.OnDemand.common.view.player.PlayerView;
import com.Prilano.OnDemand.mobile.view.playback.VodPlaybackViewBinder2;

final class RetryPlaybackClicksListener extends MaximizedVodPlaybackPresenter.VodOverlayClicksListener
{
    final MaximizedVodPlaybackPresenter presenter;
    
    RetryPlaybackClicksListener(final MaximizedVodPlaybackPresenter presenter) {
        // The qualified super call ties the inherited inner-class listener to this presenter, so
        // the inherited actions act on it.
        presenter.super();
        this.presenter = presenter;
    }
    
    @Override
    public final void onPlayClicked2() {
        ((VodPlaybackViewBinder2)this.presenter.playbackViewBinder).showPlaybackOverlay(PlaybackOverlayVisibilityHandler.ShowPolicy.PERMANENTLY, PlaybackOverlay.VisibilityState.PLAYBACK_METADATA, PlayerView.PlaybackErrorPolicy.OVERRIDE_ANY_ERROR);
        ((VodPlaybackViewBinder2)this.presenter.playbackViewBinder).showPlayerLoadingProgressBar();
        this.presenter.playbackPresenter.reinitializePlayback();
    }
}
