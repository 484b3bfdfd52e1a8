/*
 * Bundles the two stage results of an enhanced login, the version check response and the login
 * response, into one object for the enhanced login listener. The base class gets the action but a
 * null parser and null error info, so the outcome and any errors must be read from the nested
 * responses through the two getters.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.action.enhancedlogin;

import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.EnhancedLoginActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.LoginActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.VersionCheckActionResponse;

public class OpenVideoEnhancedLoginActionResponse extends AbstractOpenVideoNetworkRequestActionResponse implements
        EnhancedLoginActionResponse
{
    private VersionCheckActionResponse versionCheckResponse;
    private LoginActionResponse        loginResponse;

    public OpenVideoEnhancedLoginActionResponse(OpenVideoEnhancedLoginAction enhancedLoginAction,
            VersionCheckActionResponse versionCheckResponse, LoginActionResponse loginActionResponse)
    {
        super(enhancedLoginAction, null, null);
        this.versionCheckResponse = versionCheckResponse;
        this.loginResponse = loginActionResponse;
    }

    @Override
    public VersionCheckActionResponse getVersionCheckResponse()
    {
        return this.versionCheckResponse;
    }

    @Override
    public LoginActionResponse getLoginActionResponse()
    {
        return this.loginResponse;
    }
}
