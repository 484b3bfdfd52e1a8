/*
 * Gives fixed network answers for tests: LTE cellular type, a dummy connectivity type, Wi-Fi
 * status and emulator true, none of which read device state.
 */
package com.ixletor.core.config.exposed.mockimpl;

import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.ixletor.core.config.exposed.device.HardwareInfo;
import com.ixletor.core.config.exposed.network.NetworkStatus;

/**
 * Mock implementation of the {@link HardwareInfo} interface which allows for testing of external code.
 */
public class MockHardwareInfo extends HardwareInfo {
    public MockHardwareInfo(){
        // Passes a null Context to HardwareInfo; the overrides below return constants and never
        // need one.
        super(null /*context*/);
    }

    @Override
    public int getCellularNetworkType() {
        return TelephonyManager.NETWORK_TYPE_LTE;
    }

    @Override
    public int getNetworkType() {
        return ConnectivityManager.TYPE_DUMMY;
    }

    @Override
    public NetworkStatus getNetworkStatus() {
        return NetworkStatus.WIFI_NETWORK_ACCESS;
    }

    @Override
    public boolean isEmulator() {
        return true;
    }
}
