/*
 * Immutable event carrying the network type the monitor stores after a connect broadcast.
 */
package com.Prilano.OnDemand.common.monitoring;

public class NetworkMonitorConnectivityStateChangedEvent {
    private final int networkType;

    public NetworkMonitorConnectivityStateChangedEvent(int networkType) {
        this.networkType = networkType;
    }

    public int getNetworkType() {
        return networkType;
    }
}
