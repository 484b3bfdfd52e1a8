/*
 * Holds the outcome of a proxy authorization request: one constructor passes a null error to the
 * base class and keeps the token, and the other passes the error and leaves the token null, so at
 * most one of the two is set by these constructors.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.process.proxy;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.proxy.ProxyClientAuthorizationToken;
import com.ixletor.vstb.plugin.process.plugin.base.AbstractNetworkRequestProcessResponse;
import com.ixletor.vstb.plugin.process.plugin.proxyauthorization.ProxyAuthorizationRequestProcessResponse;

public class OpenVideoProxyAuthorizationProcessResponse extends AbstractNetworkRequestProcessResponse 
                                                       implements ProxyAuthorizationRequestProcessResponse {

    private final ProxyClientAuthorizationToken token;

    public OpenVideoProxyAuthorizationProcessResponse( final ProxyClientAuthorizationToken token0) {
        super(null);
        token = token0;
    }
    
    public OpenVideoProxyAuthorizationProcessResponse(final ErrorInfo error0) {
        super(error0);
        token = null;
    }

    /**
     * Null when the response was built from an error, or when a successful action returned a null
     * token.
     */
    public ProxyClientAuthorizationToken getProxyClientAuthorizationToken() {
        return token;
    }
}
