/*
 * Up, down and back key callbacks, whose boolean results the overlay's handle methods return
 * unchanged.
 */
package com.Prilano.OnDemand.common.view.player;

public interface PlaybackOverlayKeysListener {

    PlaybackOverlayKeysListener EMPTY = new PlaybackOverlayKeysListenerEmptyImpl();

    boolean onDownKeyPressed();

    boolean onUpKeyPressed();

    boolean onBackKeyPressed();
}
