/*
 * Stand-in for the Nielsen App SDK's IAppNotifier (not served by any registry): told of the SDK's
 * events by code.
 */
package com.nielsen.app.sdk;

public interface IAppNotifier {
    void onAppSdkEvent(long timestamp, int code, String description);
}
