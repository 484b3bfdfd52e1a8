/*
 * Immutable event carrying the network type the monitor held before a connectivity broadcast
 * arrived.
 */
package com.Prilano.OnDemand.common.monitoring;

public class NetworkChangeEventForWhereAMICall {
    private final int networkType;

    public NetworkChangeEventForWhereAMICall(int networkType) {
        this.networkType = networkType;
    }

    public int getNetworkType() {
        return networkType;
    }
}
