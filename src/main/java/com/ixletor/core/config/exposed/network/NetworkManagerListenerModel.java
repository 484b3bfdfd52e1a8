package com.ixletor.core.config.exposed.network;

/**
 * Class defined just for convenience that provides a concrete implementation of
 * NetworkManagerListener (with no-op implementations).
 */
public class NetworkManagerListenerModel implements NetworkManagerListener {

    /**
     * Both callbacks do nothing, so a subclass overrides only the one it needs.
     */
    @Override
    public void onNetworkRequestWillExecute(NetworkRequest networkRequest) {
    }

    @Override
    public void onNetworkRequestDidExecute(NetworkRequest networkRequest, NetworkResponse networkResponse) {
    }
}
