/*
 * Holds default settings for media verification: whether expired and missing content are removed,
 * which expiry mode applies, and the sync interval.
 */
package com.ixletor.vstb.exposed.download.v3.media;

import java.util.concurrent.TimeUnit;

public class MediaVerificationConfiguration {
    
    public static enum ExpiryMode {CONTENT_EXPIRY, LICENSE_EXPIRY};
    
    public static final boolean DEFAULT_REMOVE_EXPIRED_CONTENT = true;
    public static final boolean DEFAULT_REMOVE_MISSING_CONTENT = true;
    public static final ExpiryMode DEFAULT_EXPIRY_MODE = ExpiryMode.LICENSE_EXPIRY;
    
    /**
     * TimeUnit gives 6 × 3,600,000 = 21,600,000 milliseconds.
     */
    public static final Long DEFAULT_PERIODIC_SYNC_INTERVAL_MS = TimeUnit.HOURS.toMillis(6);
    
}
