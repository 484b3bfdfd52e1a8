/*
 * Stand-in for the Google Cast SDK's MediaStatus (not served by any registry): a snapshot of the
 * receiver's player, made by the RemoteMediaClient stand-in.
 */
package com.google.android.gms.cast;

import org.json.JSONObject;

public final class MediaStatus {

    public static final int PLAYER_STATE_IDLE = 1;
    public static final int PLAYER_STATE_PLAYING = 2;
    public static final int PLAYER_STATE_PAUSED = 3;

    private final int playerState;
    private final JSONObject customData;

    public MediaStatus(int playerState, JSONObject customData) {
        this.playerState = playerState;
        this.customData = customData;
    }

    public int getPlayerState() {
        return playerState;
    }

    /**
     * The receiver application's own status data; null when it sent none.
     */
    public JSONObject getCustomData() {
        return customData;
    }
}
