/*
 * Unchecked exception for a DRM scheme, identified by UUID, that is recognised but has no
 * implementation; only newInstance can create one.
 */
package com.ixletor.vstb.exoplayer.service.exception;

import java.util.UUID;

public class ExoPlayerDrmTypeNotImplException extends RuntimeException {

    private ExoPlayerDrmTypeNotImplException() {
        // Intentionally empty
    }

    private ExoPlayerDrmTypeNotImplException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * The UUID is placed in the message through its string form.
     */
    public static ExoPlayerDrmTypeNotImplException newInstance(UUID drmUUID) {
        return new ExoPlayerDrmTypeNotImplException("DRM with UUID as '" + drmUUID + "' is supported but not currently implemented");
    }
}
