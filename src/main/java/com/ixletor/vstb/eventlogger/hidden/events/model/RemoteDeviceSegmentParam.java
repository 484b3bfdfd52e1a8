/*
 * Captures which proxied device an event concerns by copying its identifier and client type from a
 * ProxyClient into two Gson-mapped fields. Only getters are exposed, so the fields stay fixed once
 * constructed.
 */
package com.ixletor.vstb.eventlogger.hidden.events.model;

import com.google.gson.annotations.SerializedName;
import com.ixletor.vstb.plugin.process.plugin.model.ProxyClient;

public class RemoteDeviceSegmentParam {

    /**
     * Proxied device's unique id
     */
    @SerializedName("proxiedUniqueId")
    private String mProxiedUniqueId;

    public String getProxiedUniqueId() {
        return mProxiedUniqueId;
    }

    /**
     * Proxied device's device/client type
     */
    @SerializedName("proxiedDeviceName")
    private String mProxiedDeviceName;

    public String getProxiedDeviceName() {
        return mProxiedDeviceName;
    }

    /**
     * Dereferences proxyClient at once, so a null argument throws NullPointerException.
     */
    public RemoteDeviceSegmentParam(ProxyClient proxyClient) {
        this.mProxiedDeviceName = proxyClient.getProxyClientType();
        this.mProxiedUniqueId = proxyClient.getProxyClientId();
    }
}
