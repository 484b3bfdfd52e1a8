/*
 * Holds one immutable string value for a search during playback.
 */
package com.Prilano.OnDemand.domain.reporting.event;

public final class PlaybackSearchEvent {

    public final String value;

    public PlaybackSearchEvent(String value) {
        this.value = value;
    }
}
