/*
 * Marker type for overlay click listeners that declares only its EMPTY instance.
 */
package com.Prilano.OnDemand.common.view.player;

public interface PlaybackOverlayClicksListener {
    PlaybackOverlayClicksListener EMPTY = new PlaybackOverlayClicksListenerEmptyImpl();
}
