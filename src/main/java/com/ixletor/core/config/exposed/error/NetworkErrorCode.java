/*
 * Error codes for the network domain, 8000 to 8004. ErrorInfo.getNetworkError finds chain entries
 * by matching DOMAIN, and errorObjectForCode maps a raw integer back to its constant.
 */
package com.ixletor.core.config.exposed.error;

public enum NetworkErrorCode implements ErrorInfo.GenericBuilder.ErrorCode
{
    UNKNOWN_ERROR(8000),
    TIMEOUT_ERROR(8001),
    UNAVAILABLE_ERROR(8002),
    HTTP_ERROR(8003),
    RESOURCE_ACCESS(8004),
    ;


    public static final String DOMAIN = "com.ixletor.config.components.network";
    private final int mErrorCode;

    NetworkErrorCode(int errorCode) {
        this.mErrorCode = errorCode;
    }

    @Override
    public final int getErrorCode() {
        return this.mErrorCode;
    }

    @Override
    public final String getDomain() {
        return DOMAIN;
    }

    public static final NetworkErrorCode errorObjectForCode(int errorCode) {
        // A linear scan over values(). Any code outside 8000 to 8004 gives null, so callers must
        // check the result before using it.
        for (NetworkErrorCode current : NetworkErrorCode.values()) {
            if (current.getErrorCode() == errorCode) return current;
        }

        return null;
    }
}
