/*
 * Unchecked exception raised for a MediaItem the player cannot handle; newInstance builds the
 * message from the item's string form.
 */
package com.ixletor.vstb.exoplayer.service.exception;

import com.ixletor.vstb.exposed.model.media.MediaItem;

public class ExoPlayerMediaItemNotSupportedException extends RuntimeException {

    private ExoPlayerMediaItemNotSupportedException() {
        // Intentionally empty
    }

    private ExoPlayerMediaItemNotSupportedException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * String concatenation turns a null item into "null", so no null check is needed here.
     */
    public static ExoPlayerMediaItemNotSupportedException newInstance(MediaItem mediaItem) {
        return new ExoPlayerMediaItemNotSupportedException("Media Item '" + mediaItem + "' is not supported");
    }
}
