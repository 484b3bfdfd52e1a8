package com.ixletor.vstb.exposed.player.v4.task;

/**
 * Defines various triggers that could result in changes to the player stack.
 */
public enum BackgroundTaskTrigger {
    /**
     * HeartbeatBackgroundTask treats TIMEOUT specially and matches these constants by name.
     */
    MANUAL,
    TIMEOUT,
    NETWORK_STATE,
    PLAYBACK_PREPARING,
    PLAYBACK_PREPARED,
    PLAYBACK_STARTED,
    PLAYBACK_RESUME,
    PLAYBACK_PAUSED,
    PLAYBACK_FINISHED
}
