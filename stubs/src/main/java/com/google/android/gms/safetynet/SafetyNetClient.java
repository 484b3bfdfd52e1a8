/*
 * Stand-in for Google Play services' SafetyNetClient (play-services-safetynet, not served by
 * Maven Central). reCAPTCHA is a sign-in check on Google's servers, which can't be had here: the
 * check is never passed, and every request fails as the API fails without a connection.
 */
package com.google.android.gms.safetynet;

import android.app.Activity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SafetyNetClient {

    SafetyNetClient(Activity activity) {
    }

    public Task<SafetyNetApi.RecaptchaTokenResponse> verifyWithRecaptcha(String siteKey) {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED,
                "The reCAPTCHA service is not available")));
    }
}
