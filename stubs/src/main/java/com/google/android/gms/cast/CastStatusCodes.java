/*
 * Stand-in for the Google Cast SDK's CastStatusCodes (not served by any registry): the Cast code
 * that the cast stand-in answers with, on top of the served CommonStatusCodes.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.CommonStatusCodes;

public final class CastStatusCodes extends CommonStatusCodes {

    public static final int INVALID_REQUEST = 2001;

    private CastStatusCodes() {
    }

    public static String getStatusCodeString(int statusCode) {
        if (statusCode == INVALID_REQUEST) {
            return "INVALID_REQUEST";
        }
        return CommonStatusCodes.getStatusCodeString(statusCode);
    }
}
