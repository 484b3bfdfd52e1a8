package com.Prilano.OnDemand.mobile.view.maximizedlive;

import com.Prilano.OnDemand.common.view.player.PlaybackOverlayClicksListener;

/**
 * User actions from the handset landscape maximized live overlay (MaximizedLivePlaybackOverlay),
 * which casts its listener to this type for every click.
 */
public interface PlaybackClicksListener2 extends PlaybackOverlayClicksListener {

    /**
     * Logging-only default that the overlay uses before a real listener is set.
     */
    PlaybackClicksListener2 EMPTY = new MaximizedLivePlaybackOverlayEmptyClicksListener();

    void onPlay();

    void onPause();

    void onShowClosedCaption();

    void onHideClosedCaption();

    void onInfo();

    void onCloseInfo();

    void onMore();

    void onMute();

    void onUnMute();

    void onRestart();
}
