/*
 * Defines the error codes reported by the default configuration. Each code pairs a fixed integer
 * with the shared DOMAIN string, so an ErrorInfo builder can tag an error with both.
 */
package com.ixletor.core.config.exposed.defaultimpl.error;

import com.ixletor.core.config.exposed.error.ErrorInfo;

public enum DefaultConfigErrorCode implements ErrorInfo.GenericBuilder.ErrorCode {
    GENERAL_UNKNOWN_ERROR(1);

    public static final String DOMAIN = "com.ixletor.default.config";

    private final int mErrorCode;

    DefaultConfigErrorCode(int errorCode) {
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
