/*
 * Holds a fixed default offset of 10, assigned in the no-argument constructor.
 */
package com.Prilano.OnDemand.domain.data.playback;

public final class PlaybackDefaults {
    private final long defaultOffset;

    public PlaybackDefaults() {
        this.defaultOffset = 10;
    }
}
