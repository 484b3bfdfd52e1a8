package com.ixletor.core.config.exposed.network;

/**
 * Interface definition for a callback to be invoked when a request is added to/executed
 * by the NetworkManager.
 */
public interface NetworkManagerListener {

    /**
     * Called when a request is added
     * 
     * @param networkRequest
     *            the network request.
     */
    public void onNetworkRequestWillExecute(NetworkRequest networkRequest);

    /**
     * Called when a request is executed
     * 
     * @param networkRequest
     *            the network request.
     */
    public void onNetworkRequestDidExecute(NetworkRequest networkRequest, NetworkResponse networkResponse);

}
