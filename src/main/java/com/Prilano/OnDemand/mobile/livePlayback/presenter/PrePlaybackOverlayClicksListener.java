/*
 * Handles overlay clicks before live playback starts: play pins the metadata overlay, shows the
 * loading spinner and asks the playback presenter to reinitialize playback. Every other click
 * comes unchanged from the inherited live click handler, bound to the same presenter.
 */
package com.Prilano.OnDemand.mobile.livePlayback.presenter;

import com.Prilano.OnDemand.common.view.player.PlaybackOverlay;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlayVisibilityHandler;
import com.Prilano.OnDemand.common.view.player.PlayerView;
import com.Prilano.OnDemand.mobile.view.live.playback.binder.LivePlaybackOverlayBinder;

final class PrePlaybackOverlayClicksListener extends InitializedLivePlaybackPresenter.LivePlaybackOverlayClicksHandler {
    final InitializedLivePlaybackPresenter presenter;

    PrePlaybackOverlayClicksListener(InitializedLivePlaybackPresenter presenter) {
        // The inherited handler is an inner class, so this qualified super call makes the given
        // presenter its enclosing instance; inherited clicks then act on that presenter.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void onPlayClicked() {
        ((LivePlaybackOverlayBinder) presenter.playbackViewBinder).showPlaybackOverlay(PlaybackOverlayVisibilityHandler.ShowPolicy.PERMANENTLY,
                PlaybackOverlay.VisibilityState.PLAYBACK_METADATA, PlayerView.PlaybackErrorPolicy.OVERRIDE_ANY_ERROR);
        ((LivePlaybackOverlayBinder) presenter.playbackViewBinder).showPlayerLoadingProgressBar();
        presenter.playbackPresenter.reinitializePlayback();
    }
}
