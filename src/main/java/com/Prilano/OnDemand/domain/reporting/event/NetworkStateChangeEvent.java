package com.Prilano.OnDemand.domain.reporting.event;

public final class NetworkStateChangeEvent {

    /**
     * Neither type is checked; zero or negative values pass.
     */
    public final int previousNetworkType;
    public final int networkType;

    public NetworkStateChangeEvent(int previousNetworkType, int networkType) {
        this.previousNetworkType = previousNetworkType;
        this.networkType = networkType;
    }
}
