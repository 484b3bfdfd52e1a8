package com.ixletor.vstb.hidden.player.v4.builtin.drmagent.clear.error;

import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * Error codes of the built-in clear (no DRM) agent, the type that ClearDRMErrorInfo.Builder takes; the agent
 * reports no error of its own yet.
 */
public enum ClearDRMErrorCode implements ErrorInfo.GenericBuilder.ErrorCode {
    ;

    public static final String DOMAIN = "com.ixletor.vstb.agent.clear";

    @Override
    public final int getErrorCode() {
        return 0;
    }

    @Override
    public final String getDomain() {
        return DOMAIN;
    }
}
