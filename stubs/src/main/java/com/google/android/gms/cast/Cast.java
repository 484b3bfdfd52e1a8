/*
 * Stand-in for the Google Cast SDK's Cast API holder (not served by any registry): only the
 * callback for custom-namespace messages coming from the receiver.
 */
package com.google.android.gms.cast;

public final class Cast {

    private Cast() {
    }

    public interface MessageReceivedCallback {
        void onMessageReceived(CastDevice castDevice, String namespace, String message);
    }
}
