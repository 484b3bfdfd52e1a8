/*
 * Backs AdPlaybackOverlayTouchListener.EMPTY. Each callback only writes a debug log line under a
 * fixed tag and otherwise does nothing, so callers can invoke it without null checks.
 */
package com.Prilano.OnDemand.common.view.player;

import com.Prilano.infras.logging.Loggers;

public class AdPlaybackOverlayTouchListenerEmptyImpl implements AdPlaybackOverlayTouchListener {

    private static final String TAG = "AdPlbkOlyTchLsnrEmpImpl";

    @Override
    public void onItemTouched() {
        Loggers.logger.debug(TAG, "onItemTouched()");
    }

    @Override
    public void onItemTouchReleased() {
        Loggers.logger.debug(TAG, "onItemTouchReleased()");
    }
}
