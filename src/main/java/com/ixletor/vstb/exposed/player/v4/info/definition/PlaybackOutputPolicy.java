package com.ixletor.vstb.exposed.player.v4.info.definition;

/**
 * Information regarding the policy for video output.
 *
 */
public enum PlaybackOutputPolicy {
    /**
     * Exactly one policy applies; no constant combines external video and audio.
     */
    DISALLOW,
    ALLOW_EXTERNAL_VIDEO,
    ALLOW_EXTERNAL_AUDIO
}
