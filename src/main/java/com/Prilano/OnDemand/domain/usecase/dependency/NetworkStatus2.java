/*
 * Reports the connection type and whether internet, mobile, Wi-Fi or SIM support is present, and
 * stores a nullable Integer playback launch network state.
 */
package com.Prilano.OnDemand.domain.usecase.dependency;

public interface NetworkStatus2 {
    Integer getConnectionType();

    boolean isInternetConnection();

    boolean isMobileInternetConnection();

    boolean isWiFiInternetConnection();

    boolean isSimSupported();

    Integer getPlaybackLaunchNetworkState();

    void setPlaybackLaunchNetworkState(Integer value);
}
