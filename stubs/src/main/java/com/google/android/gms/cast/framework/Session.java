/*
 * Stand-in for the Google Cast framework's Session (not served by any registry): the base of a
 * sender's session with a receiver, here only its connection state.
 */
package com.google.android.gms.cast.framework;

public abstract class Session {

    static final int STATE_CONNECTING = 1;
    static final int STATE_CONNECTED = 2;
    static final int STATE_ENDED = 3;

    private final String sessionId;
    private int state = STATE_CONNECTING;

    Session(String sessionId) {
        this.sessionId = sessionId;
    }

    public final String getSessionId() {
        return sessionId;
    }

    public boolean isConnected() {
        return state == STATE_CONNECTED;
    }

    public boolean isConnecting() {
        return state == STATE_CONNECTING;
    }

    void setState(int state) {
        this.state = state;
    }
}
