package com.Prilano.OnDemand.domain.usecase.location.cache;

/**
 * Enumeration of different ways to locate the user geographically.
 */
public enum LocationProvider {
    /**
     * Location as found using the Global Positioning System.
     */
    GPS,
    /**
     * Location as found through the network.
     */
    NETWORK,
    /**
     * Location as found through a MaxMind lookup.
     */
    MAX_MIND
}
