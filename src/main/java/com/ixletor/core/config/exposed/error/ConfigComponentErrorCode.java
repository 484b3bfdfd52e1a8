/*
 * Error codes for the config components domain. Each constant carries its own integer code and
 * reports the shared DOMAIN, so a builder or equalsErrorCode takes both values from one constant.
 */
package com.ixletor.core.config.exposed.error;

/**
 Configuration Component Error codes.
 */
public enum ConfigComponentErrorCode implements ErrorInfo.GenericBuilder.ErrorCode
{
    GENERAL_UNKNOWN_ERROR(101001),
    
    /**
     * Location codes sit in the 1300 range, apart from the general 101001 code, and each code is
     * distinct within DOMAIN.
     */
    LOCATION_UNAUTHORIZED(1301),
    LOCATION_SERVICE_UNAVAILABLE(1302),
    LOCATION_UNAVAILABLE(1303),
    LOCATION_UPDATE_FAILED(1304),
    LOCATION_VIOLATION(1305),
    LOCATION_ROAMING_CHECK(1306),
    ;

    public static final String DOMAIN = "com.ixletor.config.components";

    private final int mErrorCode;
    ConfigComponentErrorCode(int errorCode) {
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
}
