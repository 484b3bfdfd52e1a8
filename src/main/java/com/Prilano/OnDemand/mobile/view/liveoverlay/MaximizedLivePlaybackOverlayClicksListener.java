package com.Prilano.OnDemand.mobile.view.liveoverlay;

import com.Prilano.OnDemand.common.view.player.PlaybackOverlayClicksListener;

/**
 * User actions from the maximized live overlay (MaximizedLivePlaybackOverlayTabletLandscape),
 * which casts its listener to this type for every click.
 */
public interface MaximizedLivePlaybackOverlayClicksListener extends PlaybackOverlayClicksListener {

    /**
     * Logging-only default that the overlay uses before a real listener is set.
     */
    MaximizedLivePlaybackOverlayClicksListener EMPTY = new MaximizedLivePlaybackOverlayEmptyClicksListener();

    void onPlayClicked();

    void onPauseClicked();

    void showClosedCaption();

    void hideClosedCaption();

    void onInfoClicked();

    void onCloseInfoClicked();

    void onMoreClicked();

    void onMuteClicked();

    void onUnMuteClicked();

    void onRestartClicked();
}
