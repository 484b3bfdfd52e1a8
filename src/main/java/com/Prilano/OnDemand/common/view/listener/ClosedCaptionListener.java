/*
 * Callback, with no arguments, for when a closed-caption track becomes available.
 */
package com.Prilano.OnDemand.common.view.listener;

public interface ClosedCaptionListener {
    void closedCaptionTrackAvailable();
}
