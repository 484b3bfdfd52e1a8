/*
 * Stand-in for the comScore analytics SDK's comScore class (not served by any registry). comScore
 * is an outside analytics service, not rebuilt here: settings are taken, app-state calls are
 * written to the log, and nothing is sent.
 */
package com.comscore.analytics;

import android.content.Context;
import android.util.Log;

public final class comScore {

    private static final String TAG = "comScore";

    private comScore() {
    }

    public static void setAppContext(Context context) {
    }

    public static void setCustomerC2(String c2) {
    }

    public static void setPublisherSecret(String publisherSecret) {
    }

    public static void onEnterForeground() {
        Log.d(TAG, "enter foreground");
    }

    public static void onExitForeground() {
        Log.d(TAG, "exit foreground");
    }
}
