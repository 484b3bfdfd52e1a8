/*
 * Error codes for New Relic reporting, each pairing a fixed integer with the shared domain
 * "com.ixletor.reporting", which every constant returns from getDomain.
 */
package com.ixletor.vstb.newrelic.exposed.error;

import com.ixletor.core.config.exposed.error.ErrorInfo;

public enum NewRelicErrorCode implements ErrorInfo.GenericBuilder.ErrorCode {

    INVALID_APPLICATION_TOKEN(1001001),
    NETWORK_ERROR(1001002),
    UNPARSELABLE_EVENT(1001003)
    ;

    public static final String DOMAIN = "com.ixletor.reporting";

    private final int mErrorCode;

    NewRelicErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    @Override
    public final int getErrorCode() {
        return mErrorCode;
    }

    @Override
    public final String getDomain() {
        return DOMAIN;
    }
}
