package com.Prilano.OnDemand.common.api.quickplay.sponsoreddata;

import java.net.Proxy;

import okhttp3.OkHttpClient;

/**
 * Hands out a fresh OkHttp builder per client; while sponsored data is on, each builder goes
 * through the sponsor's proxy.
 */
public class OkHttpClientBuilderProviderImpl implements OkHttpClientBuilderProvider {

    private volatile Proxy proxy;

    @Override
    public void setProxy(Proxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public OkHttpClient.Builder getOkHttpClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        Proxy currentProxy = proxy;
        if (currentProxy != null) {
            builder.proxy(currentProxy);
        }
        return builder;
    }
}
