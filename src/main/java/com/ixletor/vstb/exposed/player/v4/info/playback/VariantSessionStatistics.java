package com.ixletor.vstb.exposed.player.v4.info.playback;

/**
 * One entry per variant change. Only the latest entry receives network, stream and position
 * updates, and earlier entries are closed when a new variant arrives. Bitrates are in bits per
 * second and durations in milliseconds. An Integer in milliseconds tops out at 2,147,483,647 ms,
 * about 24.8 days of watched or buffered time.
 */
@SuppressWarnings("unused")
public interface VariantSessionStatistics {

    /**
     * Return the format information the statistics are for
     *
     * @return {@link VariantSessionInformation} instance
     */
    VariantSessionInformation getVariantInformation();

    /**
     * Bitrate currently being playback.
     * If no information is available null is provided.
     *
     * @return value corresponding to the currently played format bitrate in bits per second,
     *         or null if not available
     */
    Integer getLastObservedBitrate();

    /**
     * Return the lowest bitrate observed while this variant was being
     * downloaded
     *
     * @return the minimum observed bitrate in bits per second
     */
    Integer getMinimumObservedBitrate();

    /**
     * Return the maximum bitrate observed while this variant was being
     * downloaded
     *
     * @return the maximum observed bitrate in bits per second
     */
    Integer getMaximumObservedBitrate();

    /**
     * Returns the buffer duration that has been downloaded, as it pertains to the current variant,
     * or the value of the last time this variant was in use.
     * Returns null if no data is being tracked currently.
     *
     * @return the buffered duration in milliseconds
     */
    Integer getBufferedDuration();

    /**
     * Returns the number of dropped decoded frames as per {@link VideoTagModel#VIDEO_TRACK_DEC_DROPPED_FRAME_COUNT_KEY}
     * Returns null if no data is being tracked currently, or not supported.
     *
     * @return the Integer number of frame drops, or null, if invalid
     */
    Integer getDroppedDecodedFrameCount();

    /**
     * Returns the number of displayed frames as per {@link VideoTagModel#VIDEO_TRACK_DIS_DROPPED_FRAME_COUNT_KEY}
     * Returns null if no data is being tracked currently, or not supported.
     *
     * @return the Integer number of frame drops, or null, if invalid
     */
    Integer getDroppedDisplayableFrameCount();

    /**
     * The total number of actual media content that has been played, as it pertains to this variant.
     * Note that this only will account for all durations where this variant was in use, including
     * when this variant actually is still in use.
     * Returns null if no data is being tracked currently.
     *
     * @return the total duration watched in milliseconds
     */
    Integer getDurationWatched();
}
