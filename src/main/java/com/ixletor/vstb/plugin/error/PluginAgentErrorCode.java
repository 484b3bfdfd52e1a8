/*
 * Lists the plugin agent error numbers. Each constant returns its number from getErrorCode and the
 * shared DOMAIN from getDomain. PluginErrorInfo hands both to ErrorInfo, so an error is told apart
 * by that pair; PLUGIN_AGENT_NETWORK_ERROR, for example, becomes com.ixletor.vstb.plugin.agent
 * with 9110.
 */
package com.ixletor.vstb.plugin.error;

import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * List of error codes for Plugin Agents
 */
public enum PluginAgentErrorCode implements ErrorInfo.GenericBuilder.ErrorCode {

    PLUGIN_AGENT_UNKNOWN_ERROR(9100),
    PLUGIN_AGENT_NOT_SUPPORTED(9101),
    PLUGIN_AGENT_PLUGIN_INITIALIZATION_ERROR(9102),
    PLUGIN_AGENT_INVALID_PARAM_ERROR(9103),
    PLUGIN_AGENT_SECURITY_VIOLATION_ERROR(9104),
    PLUGIN_AGENT_INVALID_SYSTEM_TIME_ERROR(9105),

    PLUGIN_AGENT_INVALID_CONTENT(9106),
    PLUGIN_AGENT_NOT_SUPPORTED_CONTENT(9107),
    PLUGIN_AGENT_MISSING_CONTENT(9108),
    PLUGIN_AGENT_OUTPUT_VIOLATION_ERROR(9109),
    PLUGIN_AGENT_NETWORK_ERROR(9110),
    PLUGIN_AGENT_LICENSE_ACQUISITION_ERROR(9120),
    PLUGIN_AGENT_LICENSE_ACQUISITION_MEDIA_AUTH_ERROR(9121),
    PLUGIN_AGENT_LICENSE_INVALID_ERROR(9122),
    PLUGIN_AGENT_LICENSE_MISSING_ERROR(9123),
    PLUGIN_AGENT_LICENSE_EXPIRED_ERROR(9124),
    PLUGIN_AGENT_LICENSE_FUTURE_TIME_ERROR(9125),
    /**
     * PluginAgentErrorInfo writes a constant's name, not its number, into a Parcel, so renaming a
     * constant makes a parcel holding the old name decode as PLUGIN_AGENT_UNKNOWN_ERROR.
     */
    PLUGIN_AGENT_INTERNAL_OS_ERROR(9190);

    public static final String DOMAIN = "com.ixletor.vstb.plugin.agent";
    private final int errorCode;

    private PluginAgentErrorCode(final int errorCode) {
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
