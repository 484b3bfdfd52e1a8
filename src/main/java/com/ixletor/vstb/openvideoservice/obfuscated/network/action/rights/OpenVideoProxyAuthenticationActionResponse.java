/*
 * Carries the result of a proxy authorization action, which holds either a token or an error but
 * not both. The success constructor stores the token with a null error, and the failure
 * constructor stores the error with a null token. No rights object is produced by this action, so
 * getRightObject returns null.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.action.rights;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.proxy.ProxyClientAuthorizationToken;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.RightsRequestActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.right.BaseRightsObject;

public class OpenVideoProxyAuthenticationActionResponse extends AbstractOpenVideoNetworkRequestActionResponse implements RightsRequestActionResponse {

    private final ProxyClientAuthorizationToken token;
    
    public OpenVideoProxyAuthenticationActionResponse(AbstractOpenVideoRightsRequestAction action, 
            OpenVideoObjectParser responseParser, 
            ProxyClientAuthorizationToken token) {
        
        // A null error here marks the response as a success for the base class.
        super(action, responseParser, null);
        
        this.token = token;
    }
    
    public OpenVideoProxyAuthenticationActionResponse(AbstractOpenVideoRightsRequestAction action, 
            OpenVideoObjectParser responseParser, 
            ErrorInfo error) {
        super(action, responseParser, error);
        
        // Callers reading getProxyClientAuthorizationToken on a failure response get null.
        this.token = null;
    }
    
    public ProxyClientAuthorizationToken getProxyClientAuthorizationToken() {
        return this.token;
    }

    @Override
    public BaseRightsObject getRightObject() {
        // Proxy authorization yields no rights object, so callers expecting one from a rights
        // response must handle null.
        return null;
    }
    
}
