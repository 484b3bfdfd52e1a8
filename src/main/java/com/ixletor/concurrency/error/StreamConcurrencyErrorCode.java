/*
 * Stream concurrency error codes, each a fixed integer reported under one shared domain string.
 */
package com.ixletor.concurrency.error;

import com.ixletor.core.config.exposed.error.ErrorInfo;

public enum StreamConcurrencyErrorCode implements ErrorInfo.GenericBuilder.ErrorCode
{
    STREAMS_NOT_FOUND(1004001), STREAMS_GET_ERROR(1004002), STREAM_NOT_FOUND(1004003), STREAM_GET_ERROR(1004004), STREAMS_DELETE_ERROR(1004005), STREAM_DELETE_ERROR(1004006), STREAM_PUT_ERROR(1004007), STREAM_POST_ERROR(1004008), STREAM_NO_NETWORK_CONNECTION(1004009), OVAT_NOT_FOUND(10040010), OVAT_HAS_EXPIRED(10040012);

    /**
     * StreamConcurrencyError and StreamConcurrencyServerError also use this domain, so errors
     * built from these codes and server errors report the same one.
     */
    public static final String DOMAIN = "com.ixletor.streams";
    /**
     * Variables
     */
    private final int mErrorCode;

    /**
     * Constructors
     */
    private StreamConcurrencyErrorCode(int errorCode)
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
        return DOMAIN;
    }
}
