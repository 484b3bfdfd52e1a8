/*
 * Immutable playback position as a long, stored as given with no sign or range check.
 */
package com.Prilano.OnDemand.domain.reporting.event;

public final class ProgressPlaybackEvent {

    private final String eventName = "Progress Playback Event";

    public final long positionMillis;

    public ProgressPlaybackEvent(long positionMillis) {
        this.positionMillis = positionMillis;
    }
}
