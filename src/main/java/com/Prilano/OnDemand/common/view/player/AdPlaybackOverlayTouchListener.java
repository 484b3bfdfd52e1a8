/*
 * Press and release callbacks for an ad playback overlay; EMPTY is a default that only logs.
 */
package com.Prilano.OnDemand.common.view.player;

public interface AdPlaybackOverlayTouchListener {
    AdPlaybackOverlayTouchListener EMPTY = new AdPlaybackOverlayTouchListenerEmptyImpl();

    void onItemTouched();

    void onItemTouchReleased();
}
