/*
 * An ad overlay visibility handler that only writes a debug log line for each call and keeps no
 * state. It drops the listener passed to setVisibilityListener, never shows anything and reports
 * the overlay as hidden. The interface's EMPTY constant holds an instance of it.
 */
package com.Prilano.OnDemand.common.view.player.ad;

import com.Prilano.OnDemand.common.view.player.PlaybackOverlayVisibilityHandler;
import com.Prilano.infras.logging.Loggers;

/**
 * Playback overlay visibility handler that does nothing. May be used when no playback overlay visibility callbacks
 * are required
 */
public class AdPlaybackOverlayVisibilityHandlerEmptyImpl implements AdPlaybackOverlayVisibilityHandler {

    // -- Helper Variables ----------------------------------------------------------------------------------------------------------
    private static final String TAG = "AdPlaybackOverlayVisibilityHandlerEmptyImpl";

    // -- Constructors --------------------------------------------------------------------------------------------------------------
    public AdPlaybackOverlayVisibilityHandlerEmptyImpl() { /* empty implementation, does nothing */}

    // -- Interface to implement ----------------------------------------------------------------------------------------------------
    @Override
    public void setVisibilityListener(PlaybackOverlayVisibilityHandler.PlaybackOverlayVisibilityListener visibilityListener) {
        Loggers.logger.debug(TAG, "setVisibilityListener()");
    }

    @Override
    public void showAdPlaybackOverlay(ShowPolicy showPolicy) {
        Loggers.logger.debug(TAG, "showPlaybackOverlay()");
    }

    @Override
    public boolean hideAdPlaybackOverlay(HidePolicy hidePolicy) {
        Loggers.logger.debug(TAG, "hidePlaybackOverlayPermanently()");
        // Reports that nothing was hidden, whatever hidePolicy is passed.
        return false;
    }

    @Override
    public boolean isAdPlaybackOverlayShown() {
        Loggers.logger.debug(TAG, "isPlaybackOverlayShown()");
        // Always false, since this handler never shows an overlay.
        return false;
    }
}
