/*
 * Error kinds reported during casting, with a parser that turns an error string into one of them.
 */
package com.Prilano.OnDemand.common.casting.enums;

import android.text.TextUtils;

public enum  ErrorMessageType {
    LOAD_FAILED,
    STREAM_ERROR,
    CONCURRENCY,
    BLACKOUT,
    OUT_OF_USA,
    CANCELLING_LOAD,
    SHOW_EXPIRED,
    OTHER;


    /**
     * Lowercases the input and matches whole keys written without separators. "LoadFailed" returns
     * LOAD_FAILED, but "load_failed" returns OTHER, as do null and empty input.
     */
    public static ErrorMessageType getCastErrorType(String error) {

        if (TextUtils.isEmpty(error)) return ErrorMessageType.OTHER;

        switch (error.toLowerCase()) {
            case "loadfailed": return ErrorMessageType.LOAD_FAILED;
            case "streamerror": return ErrorMessageType.STREAM_ERROR;
            case "concurrency": return ErrorMessageType.CONCURRENCY;
            case "outofusa": return ErrorMessageType.OUT_OF_USA;
            case "blackout": return ErrorMessageType.BLACKOUT;
            case "cancellingload": return ErrorMessageType.CANCELLING_LOAD;
            case "showexpired": return ErrorMessageType.SHOW_EXPIRED;
            default: return ErrorMessageType.OTHER;
        }
    }
}
