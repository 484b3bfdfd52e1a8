package com.ixletor.vstb.exposed.player.v4.info.definition;

/**
 * User-requested video scaling mode.
 *
 */
public enum VideoScalingMode {

    /**
     * A single requested mode; the constants are mutually exclusive.
     */
    ASPECT_FIT,
    ASPECT_FILL,
    ASPECT_STRETCH
}
