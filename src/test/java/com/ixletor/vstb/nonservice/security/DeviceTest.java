package com.ixletor.vstb.nonservice.security;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The device clock is trusted only once a server time is known, and only while it stays close to it.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    private static long nowSeconds() {
        return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
    }

    @Test
    public void trustsTheClockOnlyNearTheServerTime() {
        Device device = Device.getInstance();
        assertEquals(Device.TimeTrustResult.Unknown, device.isTimeTrusted());

        device.setTrustedTime(nowSeconds() + 60);
        assertEquals(Device.TimeTrustResult.Trusted, device.isTimeTrusted());

        device.setTrustedTime(nowSeconds() - TimeUnit.HOURS.toSeconds(2));
        assertEquals(Device.TimeTrustResult.NotTrusted, device.isTimeTrusted());
    }
}
