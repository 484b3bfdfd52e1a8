/*
 * A visibility handler that does nothing except write a debug log line on every call. It keeps no
 * state and ignores its arguments, including the listener passed to setVisibilityListener, so no
 * visibility callbacks are ever delivered.
 */
package com.Prilano.OnDemand.common.view.player;

import com.Prilano.infras.logging.Loggers;

/**
 * Playback overlay visibility handler that does nothing. May be used when no playback overlay visibility callbacks
 * are required
 */
final class PlaybackOverlayVisibilityHandlerEmptyImpl implements PlaybackOverlayVisibilityHandler {

    @Override
    public void setVisibilityListener(PlaybackOverlayVisibilityListener visibilityListener) {
        Loggers.logger.debug("PlaybackOverlayVisibilityHandlerEmptyImpl", "setVisibilityListener()");
    }

    @Override
    public void showPlaybackOverlay(ShowPolicy showPolicy, PlaybackOverlay.VisibilityState overlayVisibility) {
        Loggers.logger.debug("PlaybackOverlayVisibilityHandlerEmptyImpl", "showPlaybackOverlay()");
    }

    @Override
    public boolean hidePlaybackOverlay(HidePolicy hidePolicy) {
        Loggers.logger.debug("PlaybackOverlayVisibilityHandlerEmptyImpl", "hidePlaybackOverlayPermanently()");
        // Reports that nothing was hidden, whatever hidePolicy is passed.
        return false;
    }

    @Override
    public boolean isPlaybackOverlayShown() {
        Loggers.logger.debug("PlaybackOverlayVisibilityHandlerEmptyImpl", "isPlaybackOverlayShown()");
        // Always reports the overlay as hidden, because this handler never shows anything.
        return false;
    }

    @Override
    public void setPlaybackControlsVisibilityForCasting() {
        Loggers.logger.debug("PlaybackOverlayVisibilityHandlerEmptyImpl", "setPlaybackControlsVisibilityForCasting()");
    }

    @Override
    public void setPlaybackControlsVisibilityForDeviceStreaming() {
        Loggers.logger.debug("PlaybackOverlayVisibilityHandlerEmptyImpl", "setPlaybackControlsVisibilityForDeviceStreaming()");
    }

    @Override
    public void setAdsPlaying(boolean state) {
        Loggers.logger.debug("PlaybackOverlayVisibilityHandlerEmptyImpl", "setAdsPlaying()");
    }

    @Override
    public void setAdsPaused(boolean state) {
        Loggers.logger.debug("PlaybackOverlayVisibilityHandlerEmptyImpl", "setAdsPaused()");
    }

    @Override
    public void togglePlayPauseStates(int state) {
        Loggers.logger.debug("PlaybackOverlayVisibilityHandlerEmptyImpl", "togglePlayPauseStates()");
    }
}
