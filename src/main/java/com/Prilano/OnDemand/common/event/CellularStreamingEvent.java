/*
 * Carries a single flag telling whether playback had already been initialised.
 */
package com.Prilano.OnDemand.common.event;

public class CellularStreamingEvent {

    boolean isPlaybackInitialized;

    public CellularStreamingEvent(boolean isPlaybackInitialized) {
        this.isPlaybackInitialized = isPlaybackInitialized;
    }

    public boolean isPlaybackInitialized() {
        return isPlaybackInitialized;
    }
}
