/*
 * Callback given the current network type, or 0 when none is connected.
 */
package com.Prilano.OnDemand.common.monitoring;

public interface NetworkStateChangeListener {
	public void onNetworkStateChanged(int currentNetworkType);
}
