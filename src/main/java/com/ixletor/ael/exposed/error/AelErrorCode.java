/*
 * Lists the AEL error codes, each paired with a fixed integer and reported under AelErrorInfo's
 * domain, so builders can tag an error with both. Codes fall in two ranges: 910xx for generic
 * failures and 911xx for the user manager.
 */
package com.ixletor.ael.exposed.error;

import com.ixletor.core.config.exposed.error.ErrorInfo;

public enum AelErrorCode implements ErrorInfo.GenericBuilder.ErrorCode
{
    // Generic
    GENERAL_UNKNOWN_ERROR(91001), GENERAL_NETWORK_ERROR(91002), GENERAL_DEVICE_NOT_SUPPORTED(91003), GENERAL_NOT_SUPPORTED(91004),

    // UserManager
    USER_MANAGER_UNKNOWN(91100), USER_MANAGER_TOKEN_MISMATCH(91101), USER_MANAGER_TOKEN_INVALID(91102), USER_MANAGER_TRAVELLING_SESSION_INVALID(91103), USER_MANAGER_TRAVELLING_SESSION_EXPIRED(91104), USER_MANAGER_NETWORK_REQUIRED(91105), USER_MANAGER_UNKNOWN_USER(91106);

    /**
     * Variables
     */
    private final int mErrorCode;

    /**
     * Constructors
     */
    private AelErrorCode(int errorCode)
    {
        mErrorCode = errorCode;
    }

    /**
     * Implements ErrorInfo.GenericBuilder.ErrorCode
     */
    @Override
    public final int getErrorCode()
    {
        return mErrorCode;
    }

    @Override
    public final String getDomain()
    {
        // Reads AelErrorInfo.DOMAIN at each call instead of storing it per constant, so all codes
        // report the same domain and differ only by their integer.
        return AelErrorInfo.DOMAIN;
    }
}
