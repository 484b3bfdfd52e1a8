/*
 * Provides the no-op listener held by PlaybackOverlayVisibilityListener.EMPTY: each show or hide
 * callback only writes a debug line, and the info-shown query reports false.
 */
package com.Prilano.OnDemand.common.view.player;

import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;

public class PlaybackOverlayVisibilityListenerEmptyImpl implements PlaybackOverlayVisibilityHandler.PlaybackOverlayVisibilityListener {

    private final Logger logger = Loggers.logger;

    @Override
    public void onPlaybackOverlayShown() {
        logger.debug(getLogTag(), "onPlaybackOverlayShown()");
    }

    @Override
    public void onPlaybackInfoOverlayShown() {
        logger.debug(getLogTag(), "onPlaybackInfoOverlayShown");
    }

    @Override
    public void onPlaybackOverlayHidden() {
        logger.debug(getLogTag(), "onPlaybackOverlayHidden()");
    }

    @Override
    public boolean isPlaybackOverlayInfoShown() {
        logger.debug(getLogTag(), "isPlaybackOverlayInfoShown()");
        // Answers false on every call, so callers holding this listener treat the info overlay as
        // never shown.
        return false;
    }

    @Override
    public void onPlaybackLoadingOverlayShown() {
        logger.debug(getLogTag(), "onPlaybackLoadingOverlayShown()");

    }

    /**
     * Returns a fixed tag shared by every log call here.
     */
    private String getLogTag() {
        return "PlaybackOverlayVisibilityListenerEmptyImpl";
    }

}
