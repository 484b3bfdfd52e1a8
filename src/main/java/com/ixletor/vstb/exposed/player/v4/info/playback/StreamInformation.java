package com.ixletor.vstb.exposed.player.v4.info.playback;

import com.ixletor.vstb.exposed.player.v4.info.definition.BufferedRange;

/**
 * Every getter may return null. The dropped-frame counters may also return -1 when unsupported, so
 * callers check both. PlaybackInformation keeps the latest instance and passes it to the current
 * variant's statistics.
 */
public interface StreamInformation {

    /**
     * Return the maximum decoded frame rate the player has hit
     *
     * @return out Frames Per Second
     */
    Integer getDecodedFrameRate();

    /**
     * Return the maximum displayable frame rate the player has hit
     * @return out Frames Per Second
     */
    Integer getDisplayedFrameRate();

    /**
     * Return the playback buffered range
     *
     * @return buffered range
     */
    BufferedRange getBufferedRange();

    /**
     * Dropped Decoded Frame counter, supported for Android Build version >= Lollipop,
     * or null, if this feature isn't supported at all
     *
     * @return total frame count dropped, or -1 if not supported
     */
    Integer getDroppedDecodedFrameCount();

    /**
     * Dropped Rendered Frame counter, supported for Android Build version >= Lollipop,
     * or null, if this feature isn't supported at all
     *
     * @return total frame count dropped, or -1 if not supported
     */
    Integer getDroppedDisplayableFrameCount();
}
