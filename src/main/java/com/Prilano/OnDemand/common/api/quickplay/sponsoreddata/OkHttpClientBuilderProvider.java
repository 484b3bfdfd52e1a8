/*
 * Pairs a proxy setter with an accessor for an OkHttp client builder.
 */
package com.Prilano.OnDemand.common.api.quickplay.sponsoreddata;

import java.net.Proxy;

import okhttp3.OkHttpClient;

public interface OkHttpClientBuilderProvider {
    void setProxy(Proxy proxy);
    OkHttpClient.Builder getOkHttpClientBuilder();
}
