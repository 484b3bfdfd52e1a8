package com.ixletor.core.config.exposed.network;

import com.ixletor.core.config.exposed.cache.IDataCache;

import java.util.concurrent.Future;

/**
 * Sends HTTP requests in the background. Each method returns at once; the request's
 * {@link NetworkResponseListener} hears the outcome (on the request's handler when it has one),
 * and the returned future gives the {@link NetworkResponse}, or null when the request failed
 * without one.
 */
public interface INetworkManager {

    Future<NetworkResponse> get(NetworkRequest request);

    Future<NetworkResponse> post(NetworkRequest request, byte[] data);

    Future<NetworkResponse> post(NetworkRequest request, NetworkUploadInterface upload);

    Future<NetworkResponse> put(NetworkRequest request, byte[] data);

    Future<NetworkResponse> put(NetworkRequest request, NetworkUploadInterface upload);

    Future<NetworkResponse> delete(NetworkRequest request);

    /**
     * @return the current kind of network access
     */
    NetworkStatus getNetworkStatus();

    /**
     * @return the name of the current network type, e.g. "WIFI" or a cellular type such as
     *         "LTE"; "UNKNOWN" without a network
     */
    String getNetworkName();

    void addNetworkConnectivityListener(NetworkConnectivityListener listener);

    void removeNetworkConnectivityListener(NetworkConnectivityListener listener);

    NetworkConfiguration getNetworkConfiguration();

    /**
     * @param dataCache the cache for responses of requests with a cache timeout; null turns
     *                  caching off
     */
    void setDataCache(IDataCache dataCache);

    /**
     * Stops watching the connectivity; requests already handed to the thread pool still run.
     */
    void shutdown();
}
