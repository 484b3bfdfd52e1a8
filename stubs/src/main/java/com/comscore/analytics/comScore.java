/*
 * Stand-in for the comScore analytics SDK's comScore class (not served by any registry). comScore
 * is an outside analytics service, not rebuilt here: settings and app-state calls are taken and
 * nothing is sent.
 */
package com.comscore.analytics;

import android.content.Context;

public final class comScore {

    private comScore() {
    }

    public static void setAppContext(Context context) {
    }

    public static void setCustomerC2(String c2) {
    }

    public static void setPublisherSecret(String publisherSecret) {
    }

    public static void onEnterForeground() {
    }

    public static void onExitForeground() {
    }
}
