package com.ixletor.vstb.exposed.proxy;

import com.ixletor.vstb.plugin.process.plugin.model.ProxyClient;

import java.util.Map;

/**
 * An object that contains the authorization information related to a specific proxy client
 *
 */
public interface ProxyClientAuthorizationToken {

    //
    //Constants
    //
    public final static String UAT_AUTHORIZATION_ATTRIBUTE = "UAT";

    /**
     * Keys for getAuthorizationAttributes(). The values are typed Object, so callers must cast
     * them.
     */
    public final static String DEVICE_TOKEN_AUTHORIZATION_ATTRIBUTE = "DEVICE_TOKEN";

    public ProxyClient getProxyClient();

    public Map<String, Object> getAuthorizationAttributes();

}
