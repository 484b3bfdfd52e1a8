/*
 * Wraps the shared connection class instances: the device bandwidth sampler collects download
 * measurements while sampling, and the connection class manager turns them into a quality label
 * that getQuality returns. Start and stop check the current sampling state first, so repeated
 * calls do nothing.
 */
package com.ixletor.vstb.clientappeventproducer.hidden;

import com.facebook.network.connectionclass.ConnectionClassManager;
import com.facebook.network.connectionclass.ConnectionQuality;
import com.facebook.network.connectionclass.DeviceBandwidthSampler;

public class NetworkQualityManager {

    private final ConnectionClassManager mConnectionClassManager;
    private final DeviceBandwidthSampler mDeviceBandwidthSampler;

    public NetworkQualityManager() {
        mConnectionClassManager = ConnectionClassManager.getInstance();
        mDeviceBandwidthSampler = DeviceBandwidthSampler.getInstance();
    }

    public String getQuality() {
        String ret;

        // Any exception falls back to the UNKNOWN name, so callers get a string instead of an
        // exception.
        try {
            ret = mConnectionClassManager.getCurrentBandwidthQuality().name();
        } catch (Exception e) {
            ret = ConnectionQuality.UNKNOWN.name();
        }

        return ret;
    }

    public double getDownloadKBitsPerSecond() {
        return mConnectionClassManager.getDownloadKBitsPerSecond();
    }

    public void startSampling() {
        if (!isSampling()) {
            mDeviceBandwidthSampler.startSampling();
        }
    }

    public void stopSampling() {
        if (isSampling()) {
            mDeviceBandwidthSampler.stopSampling();
        }
    }

    public boolean isSampling() {
        return mDeviceBandwidthSampler.isSampling();
    }
}
