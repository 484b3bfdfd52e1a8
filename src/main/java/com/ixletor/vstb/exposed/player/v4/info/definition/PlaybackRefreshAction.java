package com.ixletor.vstb.exposed.player.v4.info.definition;

/**
 * Represents the  action to be taken by the player for playback refreshing.
 *
 */
public enum PlaybackRefreshAction {
    /**
     * NONE means the player takes no refresh step at all.
     */
    NONE,
    PAUSE,
    STOP,
    SILENT_AUTHENTICATION_REFRESH,
    ACTIVE_AUTHENTICATION_REFRESH,
    PAUSE_ACTIVE_AUTHENTICATION_REFRESH_ON_RESUME,
    PAUSE_HIDDEN_AUTHENTICATION_REFRESH
}
