/*
 * Contract for checking connectivity, switching broadcast monitoring on and off, and subscribing
 * to network type changes.
 */
package com.Prilano.OnDemand.common.monitoring;

public interface NetworkStateMonitor {
    boolean isNetworkAvailable();

    void startMonitoringNetworkState();

    void stopMonitoringNetworkState();

    void registerForNetworkStateChange(NetworkStateChangeListener listener);

    void unregisterForNetworkStateChange(NetworkStateChangeListener listener);
}
