/*
 * Carries the result of a login action. The base class keeps the action, the parsed reply and the
 * error, and this class adds the device session so that callers holding a LoginActionResponse can
 * read it.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.action.login;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.model.core.DeviceSession;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.LoginActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;
import com.ixletor.vstb.openvideoservice.obfuscated.network.base.OpenVideoDeviceSession;

/**
 * The result of a login: the device session, or the error (with the failed reply's session, if
 * any).
 */
public class OpenVideoLoginActionResponse extends AbstractOpenVideoNetworkRequestActionResponse implements LoginActionResponse {

    private final OpenVideoDeviceSession deviceSession;

    public OpenVideoLoginActionResponse(OpenVideoLoginAction action, OpenVideoObjectParser result, ErrorInfo errorInfo,
                                        OpenVideoDeviceSession deviceSession) {
        super(action, result, errorInfo);
        // Kept exactly as passed in, including null, and handed back unchanged by
        // getDeviceSession.
        this.deviceSession = deviceSession;
    }

    @Override
    public DeviceSession getDeviceSession() {
        return deviceSession;
    }
}
