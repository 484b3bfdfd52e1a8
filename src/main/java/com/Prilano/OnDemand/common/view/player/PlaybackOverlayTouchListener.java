/*
 * Press and release callbacks raised by overlay touches, with an EMPTY default instance.
 */
package com.Prilano.OnDemand.common.view.player;

public interface PlaybackOverlayTouchListener {
    PlaybackOverlayTouchListener EMPTY = new PlaybackOverlayTouchListenerEmptyImpl();

    void onItemTouched();

    void onItemTouchReleased();
}
