/*
 * Carries a network type as an int; the sender defines its meaning.
 */
package com.Prilano.OnDemand.common.event;

public class NetworkStateChangedEvent {

    private final int networkType;

    public NetworkStateChangedEvent(int networkType) {
        this.networkType = networkType;
    }

    public int getNetworkType() {
        return networkType;
    }

}
