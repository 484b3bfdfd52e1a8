package com.ixletor.vstb.openvideoservice.exposed.catalog.model;

import com.ixletor.core.config.exposed.network.NetworkStatus;

/**
 * Describes the different network types that are associated to a content.
 */
public enum ContentNetwork {
    /**
     * Unknown network type.
     */
    UNKNOWN("UNKNOWN"),
    /**
     * Cellular connection.
     */
    CELLULAR("HSDPA"),
    /**
     * WIFI connection.
     */
    WIFI("WIFI");

    /**
     * Network name associated to the current network type.
     */
    private final String mNetworkString;

    /**
     * Constructs a new instance using the specified network name.
     *
     * @param networkString Network type name.
     */
    ContentNetwork(final String networkString) {
        mNetworkString = networkString;
    }

    /**
     * Determines whether the current network type is allowed to run on the specified network status/type.
     *
     * @param networkStatus Network type reference.
     * @return The value <code>true</code> if the current network type is allowed to run on the specified network status/type; <code>false</code> otherwise.
     */
    public final boolean isAllowedOnNetwork(final NetworkStatus networkStatus) {
        // UNKNOWN is never allowed. CELLULAR and WIFI are allowed only on their own access status,
        // so a WIFI item is refused on a cellular connection.
        if (((this == CELLULAR) && (networkStatus == NetworkStatus.CELL_NETWORK_ACCESS)) ||
                ((this == WIFI) && (networkStatus == NetworkStatus.WIFI_NETWORK_ACCESS))) {
            return true;
        }

        return false;
    }

    /**
     * Gets the name associated to the current network type.
     *
     * @return String containing the name associated to the current network type.
     */
    public final String getNetworkName() {
        return mNetworkString;
    }

    /**
     * Gets the network instance that is associated to the specified name.
     *
     * @param networkName Network name reference.
     * @return Returns the network instance that is associated to the specified name.
     */
    public static ContentNetwork getContentNetwork(final String networkName) {
        ContentNetwork contentNetwork = UNKNOWN;

        if (networkName != null) {
            // "WIFI" is matched ignoring case, but "HSDPA" only exactly, so "hsdpa" gives UNKNOWN.
            // A null name, "UNKNOWN" or any other string also gives UNKNOWN.
            if (networkName.compareToIgnoreCase("WIFI") == 0) {
                contentNetwork = WIFI;
            } else if (networkName.equals("HSDPA")) {
                contentNetwork = CELLULAR;
            }
        }

        return contentNetwork;
    }
}
