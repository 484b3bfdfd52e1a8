/*
 * Stand-in for the Google Cast SDK's MediaStatus (not served by any registry): the receiver's
 * status, made by the RemoteMediaClient stand-in, and the player states that client keeps.
 */
package com.google.android.gms.cast;

import org.json.JSONObject;

public final class MediaStatus {

    public static final int PLAYER_STATE_IDLE = 1;
    public static final int PLAYER_STATE_PLAYING = 2;
    public static final int PLAYER_STATE_PAUSED = 3;

    private final JSONObject customData;

    public MediaStatus(JSONObject customData) {
        this.customData = customData;
    }

    /**
     * The receiver application's own status data; null when it sent none.
     */
    public JSONObject getCustomData() {
        return customData;
    }
}
