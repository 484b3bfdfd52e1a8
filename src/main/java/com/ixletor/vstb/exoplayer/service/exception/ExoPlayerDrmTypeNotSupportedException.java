/*
 * Unchecked exception for a DRM scheme, identified by UUID, that is not supported; only the
 * newInstance factory creates it.
 */
package com.ixletor.vstb.exoplayer.service.exception;

import java.util.UUID;

public class ExoPlayerDrmTypeNotSupportedException extends RuntimeException {

    private ExoPlayerDrmTypeNotSupportedException() {
        // Intentionally empty
    }

    private ExoPlayerDrmTypeNotSupportedException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * The message embeds the UUID's string form, and a null UUID prints as "null".
     */
    public static ExoPlayerDrmTypeNotSupportedException newInstance(UUID drmUUID) {
        return new ExoPlayerDrmTypeNotSupportedException("DRM with UUID as '" + drmUUID + "' is not supported");
    }
}
