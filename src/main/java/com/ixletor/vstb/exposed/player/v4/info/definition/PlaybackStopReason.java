package com.ixletor.vstb.exposed.player.v4.info.definition;

/**
 * Represents the reason why a playback was stopped.
 *
 */
public enum PlaybackStopReason {
    /**
     * Each stopped playback carries exactly one of these reasons.
     */
    REQUESTED,
    PREPARING_NEW_PLAYER,
    SYSTEM_EVENT,
    NETWORK_CHANGE,
    REFRESH_ACTION_REQUEST
}
