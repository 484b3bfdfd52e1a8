package com.ixletor.core.config.exposed.network;

/**
 * Available network statuses. See {@link NetworkConnectivityListener}.
 */
public enum NetworkStatus {

    /**
     * No network access.
     */
    NO_NETWORK_ACCESS,

    /**
     * Cellular network access.
     */
    CELL_NETWORK_ACCESS,

    /**
     * WIFI network access.
     */
    WIFI_NETWORK_ACCESS,

    /**
     * Ethernet network access.
     */
    ETHERNET_NETWORK_ACCESS

}
