package com.Prilano.OnDemand.mobile.view.liveoverlay;

import com.Prilano.OnDemand.common.view.player.PlaybackOverlayClicksListener;

/**
 * User actions from the live playback overlay (LivePlaybackOverlay of this package). The overlay
 * casts its listener to this type for every click.
 */
public interface ClicksListener extends PlaybackOverlayClicksListener {

    /**
     * Logging-only default that the overlay uses before a real listener is set.
     */
    ClicksListener EMPTY = new EmptyClicksListener();

    void onPlayClicked();

    void onPauseClicked();

    void showClosedCaption();

    void hideClosedCaption();

    void onMuteClicked();

    void onUnMuteClicked();

    void onMaximizePlaybackViewClicked();

    void onRestartClicked();

    void onInfoClicked();

    void onCloseInfoClicked();

    void onMoreClicked();
}
