/*
 * Carries the key code pressed while the playback overlay was active.
 */
package com.Prilano.OnDemand.common.event;

public class PlaybackOverlayKeyPressedEvent {

    private final int keyCode;

    public PlaybackOverlayKeyPressedEvent(int keyCode) {
        this.keyCode = keyCode;
    }

    public int getKeyCode() {
        return keyCode;
    }
}
