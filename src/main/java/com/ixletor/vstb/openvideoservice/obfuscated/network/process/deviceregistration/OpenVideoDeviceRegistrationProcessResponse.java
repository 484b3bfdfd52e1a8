/*
 * Collects the results of the registration steps: the process sets whichever version check,
 * handshake and login responses its path reached, plus an error through the inherited setError,
 * and the getters read them back. Fields for steps that never ran stay null.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.process.deviceregistration;

import com.ixletor.vstb.exposed.model.core.DeviceSession;
import com.ixletor.vstb.exposed.model.core.VersionUpgradeInformation;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.HandshakeActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.LoginActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.VersionCheckActionResponse;
import com.ixletor.vstb.plugin.process.plugin.base.AbstractNetworkRequestProcessResponse;
import com.ixletor.vstb.plugin.process.plugin.deviceregistration.DeviceRegistrationProcessResponse;

public class OpenVideoDeviceRegistrationProcessResponse extends AbstractNetworkRequestProcessResponse implements DeviceRegistrationProcessResponse {

    private VersionCheckActionResponse versionCheckResponse;
    
    private HandshakeActionResponse handshakeResponse;
    
    private LoginActionResponse loginResponse;
    
    public void setVersionCheckActionResponse(VersionCheckActionResponse response) {
        versionCheckResponse = response;
    }
    
    public void setHandshakeActionResponse(HandshakeActionResponse response) {
        handshakeResponse = response;
    }
    
    public void setLoginActionResponse(LoginActionResponse response) {
        loginResponse = response;
    }
    
    public LoginActionResponse getLoginActionResponse() {
        return loginResponse;
    }
    
    /**
     * Null when no version check ran, as on the offline path or a plain handshake-and-login path.
     */
    public VersionUpgradeInformation getVersionUpgradeInformation() {
        return (versionCheckResponse != null? versionCheckResponse.getUpgradeProperties() : null);
    }

    /**
     * Reads through loginResponse, so it is only usable once a login response has been set, either
     * from an online login or from the offline path's stored session.
     */
    public DeviceSession getDeviceSession() {
        return loginResponse.getDeviceSession();
    }
}
