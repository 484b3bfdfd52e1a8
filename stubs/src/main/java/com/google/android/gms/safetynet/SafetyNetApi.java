/*
 * Stand-in for Google Play services' SafetyNetApi (play-services-safetynet, not served by Maven
 * Central): the reCAPTCHA result types, over the served Response and Result.
 */
package com.google.android.gms.safetynet;

import com.google.android.gms.common.api.Response;
import com.google.android.gms.common.api.Result;

public interface SafetyNetApi {

    interface RecaptchaTokenResult extends Result {
        String getTokenResult();
    }

    class RecaptchaTokenResponse extends Response<RecaptchaTokenResult> {

        public String getTokenResult() {
            return getResult().getTokenResult();
        }
    }
}
