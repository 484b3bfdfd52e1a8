package com.Prilano.OnDemand.mobile.view.maximizedlive;

import com.Prilano.OnDemand.common.view.player.PlaybackOverlayClicksListener;

/**
 * User actions from the handset portrait live overlay (LivePlaybackOverlay of this package), which
 * casts its listener to this type for every click.
 */
public interface PlaybackClicksListener extends PlaybackOverlayClicksListener {

    /**
     * Logging-only default that the overlay uses before a real listener is set.
     */
    PlaybackClicksListener EMPTY = new HandsetPortraitEmptyClicksListener();

    void onPlayClicked();

    void onPauseClicked();

    void showClosedCaption();

    void hideClosedCaption();

    void onMaximizePlaybackClicked();

    void onMuteClicked();

    void onUnMuteClicked();
}
