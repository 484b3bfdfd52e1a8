/*
 * Handles clicks on the overlay shown before live playback has started. It keeps the inherited
 * live actions but replaces play: the click pins the metadata overlay, shows the loading bar, then
 * asks the playback presenter to reinitialize playback.
 */
package com.Prilano.OnDemand.mobile.livePlayback.presenter;

import com.Prilano.OnDemand.common.view.player.PlaybackOverlay;
import com.Prilano.OnDemand.common.view.player.PlaybackOverlayVisibilityHandler;
import com.Prilano.OnDemand.common.view.player.PlayerView;
import com.Prilano.OnDemand.mobile.view.live.playback.binder.LiveVolumePlaybackOverlayBinder;

final class LivePrePlaybackOverlayClicksListener extends LivePlaybackPresenter.LivePlaybackOverlayClicksListener {
    final LivePlaybackPresenter presenter;

    LivePrePlaybackOverlayClicksListener(LivePlaybackPresenter presenter) {
        // The qualified superclass call is required because the parent is an inner class of
        // LivePlaybackPresenter; it binds the inherited actions to this same presenter.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void onPlayClicked() {
        ((LiveVolumePlaybackOverlayBinder) presenter.playbackViewBinder).showPlaybackOverlay(PlaybackOverlayVisibilityHandler.ShowPolicy.PERMANENTLY, PlaybackOverlay.VisibilityState.PLAYBACK_METADATA, PlayerView.PlaybackErrorPolicy.OVERRIDE_ANY_ERROR);
        ((LiveVolumePlaybackOverlayBinder) presenter.playbackViewBinder).showPlayerLoadingProgressBar();
        presenter.playbackPresenter.reinitializePlayback();
    }
}
