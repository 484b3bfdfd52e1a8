package com.ixletor.core.config.exposed.network;

/**
 * Interface definition for a callback to be invoked when the network status changes.
 */
public interface NetworkConnectivityListener {

    /**
     * Called when the network status changes.
     * 
     * @param networkStatus
     *            the network status.
     */
    public void onNetworkStatusChanged(NetworkStatus networkStatus);

}
