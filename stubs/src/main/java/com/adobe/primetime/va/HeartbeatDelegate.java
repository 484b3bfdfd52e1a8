/*
 * Stand-in for Adobe Primetime video analytics' HeartbeatDelegate (not served by any registry):
 * told of the heartbeat's errors; the stand-in has none.
 */
package com.adobe.primetime.va;

public class HeartbeatDelegate {

    public void onError(ErrorInfo errorInfo) {
    }
}
