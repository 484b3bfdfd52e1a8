package com.ixletor.vstb.exposed.player.v4.info.definition;

/**
 * Information about a buffered range.
 *
 */
public final class BufferedRange {

    /**
     * Immutable pair. Both values use the caller's time unit, and no range or sign checks are
     * made.
     */
    private final long startTime;
    private final long duration;

    /**
     * Constructor
     *
     * @param startTime Start time/position for the range.
     * @param duration  Duration of the range.
     */
    public BufferedRange(long startTime, long duration) {
        this.startTime = startTime;
        this.duration = duration;
    }

    /**
     * Returns the start time/position for the range.
     *
     * @return start time.
     */
    public final long getStartTime() {
        return this.startTime;
    }

    /**
     * Returns the duration of the range.
     *
     * @return duration.
     */
    public final long getDuration() {
        return this.duration;
    }
}
