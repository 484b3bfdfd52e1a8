package com.ixletor.vstb.exposed.player.model.ad;

/**
 * The enum Ad type.
 */
public enum AdType {
    /**
     * Dynamic ad type.
     */
    DYNAMIC,
    /**
     * Stitched in ad type.
     */
    STITCHED_IN
}
