/*
 * Implements PlaybackOverlayTouchListener with handlers that only write a debug line under TAG, so
 * touches and releases have no other effect.
 */
package com.Prilano.OnDemand.common.view.player;

import com.Prilano.infras.logging.Loggers;

public class PlaybackOverlayTouchListenerEmptyImpl implements PlaybackOverlayTouchListener {

    private static final String TAG = "PlbkOlyTchLsnrEmpImpl";
    
    @Override
    public void onItemTouched() {
        Loggers.logger.debug(TAG, "onItemTouched()");
    }

    @Override
    public void onItemTouchReleased() {
        Loggers.logger.debug(TAG, "onItemTouchReleased()");
    }
}
