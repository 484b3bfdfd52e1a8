package com.ixletor.vstb.clientappeventproducer.hidden;

import android.os.SystemClock;

import com.facebook.network.connectionclass.ConnectionClassManager;
import com.facebook.network.connectionclass.ConnectionQuality;
import com.facebook.network.connectionclass.DeviceBandwidthSampler;

/**
 * Thin adapter over the connection-class library's manager and bandwidth sampler, which this class
 * exposes as quality and sampling state.
 */
public class NetworkQualityManager {

    private final ConnectionClassManager mConnectionClassManager;
    private final DeviceBandwidthSampler mDeviceBandwidthSampler;

    public NetworkQualityManager() {
        mConnectionClassManager = ConnectionClassManager.a();
        mDeviceBandwidthSampler = DeviceBandwidthSampler.a();
    }

    /**
     * Any exception while reading the quality becomes UNKNOWN, so building a report never fails
     * here.
     */
    public String getQuality() {
        String ret;

        try {
            ret = mConnectionClassManager.b().name();
        } catch (Exception e) {
            ret = ConnectionQuality.UNKNOWN.name();
        }

        return ret;
    }

    public double getDownloadKBitsPerSecond() {
        return mConnectionClassManager.c();
    }

    public void startSampling() {
        // Does nothing while isSampling() is already true, so repeated starts from this class are
        // not counted again.
        if (!isSampling()) {
            // The first user starts the sampler's handler and records the start time
            if (mDeviceBandwidthSampler.a.getAndIncrement() == 0) {
                mDeviceBandwidthSampler.b.sendEmptyMessage(1);
                mDeviceBandwidthSampler.c = SystemClock.elapsedRealtime();
            }
        }
    }

    public void stopSampling() {
        // Does nothing while not sampling, so extra stop calls have no effect.
        if (isSampling()) {
            // The last user stops the sampler's handler
            if (mDeviceBandwidthSampler.a.decrementAndGet() == 0) {
                mDeviceBandwidthSampler.b.sendEmptyMessage(2);
            }
        }
    }

    public boolean isSampling() {
        return mDeviceBandwidthSampler.a.get() != 0;
    }
}
