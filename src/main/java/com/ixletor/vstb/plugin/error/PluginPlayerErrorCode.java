/*
 * Lists the plugin player error numbers. Each constant pairs its number with the shared DOMAIN,
 * and PluginErrorInfo passes that pair to ErrorInfo. PLUGIN_PLAYER_BUFFER_EXHAUSTED, for example,
 * is reported as com.ixletor.vstb.plugin.player with 9205. The numbers run from 9200 to 9213, plus
 * 9290.
 */
package com.ixletor.vstb.plugin.error;

import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * List of error codes for Plugin Players
 */
public enum PluginPlayerErrorCode implements ErrorInfo.GenericBuilder.ErrorCode {

    PLUGIN_PLAYER_UNKNOWN_ERROR(9200),
    PLUGIN_PLAYER_NOT_SUPPORTED(9201),
    PLUGIN_PLAYER_PLUGIN_INITIALIZATION_ERROR(9202),
    PLUGIN_PLAYER_INVALID_PARAM_ERROR(9203),
    PLUGIN_PLAYER_SESSION_TIMEOUT(9204),
    PLUGIN_PLAYER_BUFFER_EXHAUSTED(9205),
    PLUGIN_PLAYER_OUTPUT_VIOLATION_ERROR(9206),
    PLUGIN_PLAYER_SECURITY_VIOLATION_ERROR(9207),
    PLUGIN_PLAYER_INVALID_SYSTEM_TIME(9208),

    // content error codes
    PLUGIN_PLAYER_INVALID_CONTENT(9209),
    PLUGIN_PLAYER_NOT_SUPPORTED_CONTENT(9210),
    PLUGIN_PLAYER_MISSING_CONTENT(9211),

    PLUGIN_PLAYER_VSTB_FORCED_SHUTDOWN(9212),

    PLUGIN_PLAYER_INVALID_BUFFER_STATE(9213),

    /**
     * A new constant needs a number not already used in this enum, since the domain and number
     * together identify the error.
     */
    PLUGIN_PLAYER_INTERNAL_OS_ERROR(9290);

    public static final String DOMAIN = "com.ixletor.vstb.plugin.player";
    private final int errorCode;

    private PluginPlayerErrorCode(final int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public final int getErrorCode() {
        return this.errorCode;
    }

    @Override
    public final String getDomain() {
        return DOMAIN;
    }

}
