/*
 * Stand-in for Google Play services' SafetyNet entry point (play-services-safetynet, not served
 * by Maven Central): hands out the client of the reCAPTCHA check.
 */
package com.google.android.gms.safetynet;

import android.app.Activity;

public final class SafetyNet {

    private SafetyNet() {
    }

    public static SafetyNetClient getClient(Activity activity) {
        return new SafetyNetClient(activity);
    }
}
