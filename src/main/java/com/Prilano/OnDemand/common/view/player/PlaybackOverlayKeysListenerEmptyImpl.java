/*
 * Backs PlaybackOverlayKeysListener.EMPTY. Each key callback writes a debug log line under the
 * class-name tag and returns false. The overlay's handle methods pass that false straight to their
 * callers.
 */
package com.Prilano.OnDemand.common.view.player;

import com.Prilano.infras.logging.Loggers;

public class PlaybackOverlayKeysListenerEmptyImpl implements PlaybackOverlayKeysListener {

    private String getLogTag() {
        return "PlaybackOverlayKeysListenerEmptyImpl";
    }

    @Override
    public boolean onDownKeyPressed() {
        Loggers.logger.debug(getLogTag(), "onDownKeyPressed()");
        return false;
    }

    @Override
    public boolean onUpKeyPressed() {
        Loggers.logger.debug(getLogTag(), "onUpKeyPressed()");
        return false;
    }

    @Override
    public boolean onBackKeyPressed() {
        Loggers.logger.debug(getLogTag(), "onBackKeyPressed()");
        return false;
    }
}
