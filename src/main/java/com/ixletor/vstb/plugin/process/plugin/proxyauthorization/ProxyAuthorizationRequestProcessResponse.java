/*
 * Extends the network request response with the proxy client authorization token that a proxy
 * authorization request yields.
 */
package com.ixletor.vstb.plugin.process.plugin.proxyauthorization;

import com.ixletor.vstb.exposed.proxy.ProxyClientAuthorizationToken;
import com.ixletor.vstb.plugin.process.plugin.NetworkRequestProcessResponse;

public interface ProxyAuthorizationRequestProcessResponse extends NetworkRequestProcessResponse
{
    ProxyClientAuthorizationToken getProxyClientAuthorizationToken();
}
