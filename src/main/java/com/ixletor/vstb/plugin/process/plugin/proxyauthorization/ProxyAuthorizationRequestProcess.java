/*
 * Marks a network request process for proxy authorization, with authorization and refresh request
 * types.
 */
package com.ixletor.vstb.plugin.process.plugin.proxyauthorization;

import com.ixletor.vstb.plugin.process.plugin.NetworkRequestProcess;

public interface ProxyAuthorizationRequestProcess extends NetworkRequestProcess
{
    enum RequestType
    {
        AUTHORIZATION,
        REFRESH
    }
}
