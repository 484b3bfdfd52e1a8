/*
 * Answers NetworkStatus2 queries from the system connectivity and telephony services. Every
 * connection check reads the active network when called. getConnectionType returns a
 * ConnectivityManager type constant, or -99 when there is no active network. The playback launch
 * state is a static field, so every instance shares it.
 */
package com.Prilano.OnDemand.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.Prilano.OnDemand.domain.usecase.dependency.NetworkStatus2;

public class NetworkCheckerGatewayImpl implements NetworkStatus2 {
    private final ConnectivityManager connectivityManager;

    private final TelephonyManager telephonyManager;

    // -99 means no active network
    private static Integer playbackLaunchNetworkState = -99;

    public NetworkCheckerGatewayImpl(Context context) {
        connectivityManager =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        telephonyManager =
                (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Override
    public boolean isInternetConnection() {
        // A network that is present but not yet connected counts as having no connection.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null &&
                activeNetworkInfo.isConnected();
    }

    @Override
    public boolean isMobileInternetConnection() {
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return (activeNetworkInfo != null &&
                activeNetworkInfo.isConnected()) && activeNetworkInfo.getType() ==
                ConnectivityManager.TYPE_MOBILE;
    }

    @Override
    public boolean isWiFiInternetConnection() {
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return (activeNetworkInfo != null &&
                activeNetworkInfo.isConnected()) && activeNetworkInfo.getType() ==
                ConnectivityManager.TYPE_WIFI;
    }

    public boolean isLanInternetConnection() {
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return (activeNetworkInfo != null &&
                activeNetworkInfo.isConnected()) && activeNetworkInfo.getType() ==
                ConnectivityManager.TYPE_ETHERNET;
    }

    @Override
    public boolean isSimSupported() {
        // Any other state, such as an absent or PIN-locked SIM, gives false.
        int simState = telephonyManager.getSimState();
        return simState == TelephonyManager.SIM_STATE_READY;
    }

    @Override
    public Integer getConnectionType() {
        Integer connectionType = -99;

        // With no manager or no active network, the result is -99.
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null)
                return -99;
            connectionType = activeNetworkInfo.getType();
        }

        return connectionType;
    }

    @Override
    public Integer getPlaybackLaunchNetworkState() {
        return playbackLaunchNetworkState;
    }

    /**
     * Writes the shared static field; a null value is stored as given and returned by the getter.
     */
    @Override
    public void setPlaybackLaunchNetworkState(Integer playbackLaunchNetworkState) {
        NetworkCheckerGatewayImpl.playbackLaunchNetworkState = playbackLaunchNetworkState;
    }
}
