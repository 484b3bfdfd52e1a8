/*
 * Stand-in for the Nielsen App SDK's AppSdk (not served by any registry). Nielsen measurement is
 * an outside service, not rebuilt here: metering calls are written to the log and not sent. The
 * user's opt-out choice is kept, as the app reads it back; there is no opt-out page to show. Like
 * the SDK, it tells the notifier that start-up ended (code 2001) after the constructor returns.
 */
package com.nielsen.app.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

public class AppSdk {

    private static final int EVENT_STARTUP = 2001;
    private static final String TAG = "AppSdk";
    private static final String OPT_OUT = "nielsenappsdk://1";
    private static final String OPT_IN = "nielsenappsdk://0";

    private final boolean valid;
    private boolean optedOut;

    public AppSdk(Context context, JSONObject appInfo, final IAppNotifier notifier) {
        valid = context != null && appInfo != null && appInfo.optString("appId", "").length() > 0;
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        if (valid && notifier != null) {
            new Handler(looper).post(new Runnable() {
                @Override
                public void run() {
                    notifier.onAppSdkEvent(System.currentTimeMillis(), EVENT_STARTUP, "Startup");
                }
            });
        }
    }

    public boolean isValid() {
        return valid;
    }

    public void play(String channelInfo) {
        Log.d(TAG, "play " + channelInfo);
    }

    public void loadMetadata(JSONObject metadata) {
        Log.d(TAG, "loadMetadata " + metadata);
    }

    public void setPlayheadPosition(long playheadPosition) {
        Log.v(TAG, "playhead " + playheadPosition);
    }

    public void sendID3(String id3) {
        Log.d(TAG, "sendID3 " + id3);
    }

    public void updateOTT(JSONObject ottInfo) {
        Log.d(TAG, "updateOTT " + ottInfo);
    }

    public void stop() {
        Log.d(TAG, "stop");
    }

    public void end() {
        Log.d(TAG, "end");
    }

    /**
     * Takes the answer of the opt-out page: "nielsenappsdk://1" opts out, "nielsenappsdk://0"
     * opts back in. Returns false for anything else.
     */
    public boolean userOptOut(String optOut) {
        if (OPT_OUT.equals(optOut)) {
            optedOut = true;
            return true;
        }
        if (OPT_IN.equals(optOut)) {
            optedOut = false;
            return true;
        }
        return false;
    }

    public boolean getOptOutStatus() {
        return optedOut;
    }

    /**
     * The opt-out page is Nielsen's and not had: empty.
     */
    public String userOptOutURLString() {
        return "";
    }

    /**
     * No demographic id without the service: empty.
     */
    public String getDemographicId() {
        return "";
    }
}
