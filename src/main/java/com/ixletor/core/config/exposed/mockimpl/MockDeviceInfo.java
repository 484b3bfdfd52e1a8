/*
 * Gives fixed device answers for tests: a phone with id "mockdevice", made-up carrier and phone
 * values, and security results built with true and two nulls. Three anonymous providers read the
 * outer fields, so setDeviceClass changes what the default class provider reports, and the
 * security provider sees whichever result was stored last. getDeviceClassName and
 * getUniqueDrmDeviceIdForPlugin go through whichever provider is currently set, while most other
 * getters return constants.
 */
package com.ixletor.core.config.exposed.mockimpl;

import android.content.Context;

import com.ixletor.core.config.exposed.device.DeviceClassProvider;
import com.ixletor.core.config.exposed.device.DeviceIdProvider;
import com.ixletor.core.config.exposed.device.DeviceSecurityProvider;
import com.ixletor.core.config.exposed.device.DeviceSecurityResults;
import com.ixletor.core.config.exposed.device.DeviceSecurityResultsListener;
import com.ixletor.core.config.exposed.device.DrmDeviceIdProvider;
import com.ixletor.core.config.exposed.device.HardwareInfo;
import com.ixletor.core.config.exposed.device.IDeviceInfo;

/**
 * Mock implementation of the {@link IDeviceInfo} interface which allows for testing of external code that depends on an {@link IDeviceInfo}.
 *
 */
public class MockDeviceInfo implements IDeviceInfo {

    /**
     * getUniqueID returns this, and it is the fallback DRM id; setDeviceId replaces it, null
     * included.
     */
    private String deviceId;
    /**
     * Read by getDeviceClass and, while it is installed, by the default class provider, so
     * setDeviceClass changes both.
     */
    private DeviceClass deviceClass;
    private DeviceSecurityResults deviceSecurityResults;
    private boolean isTimeTrusted;

    public MockDeviceInfo() {
        deviceId = "mockdevice";
        deviceClass = DeviceClass.Phone;
        deviceSecurityResults = new DeviceSecurityResults(true, null, null);
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceClass(DeviceClass deviceClass) {
        this.deviceClass = deviceClass;
    }

    @Override
    public String getDeviceClassName() {
        // Delegates to the current class provider with a null Context. The default provider
        // ignores the Context and returns "mockdevice". Setting the provider to null would make
        // this throw NullPointerException.
        return mDeviceClassProvider.getDeviceClassName(null);
    }

    @Override
    public SimCardState getSimCardState() {
        return SimCardState.Available;
    }

    @Override
    public int getBatteryPercent() {
        return -1;
    }

    @Override
    public String getUniqueID() {
        return deviceId;
    }

    @Override
    public DeviceClass getDeviceClass() {
        return deviceClass;
    }

    @Override
    public String getMobileCountryCode() {
        return "0";
    }

    @Override
    public String getMobileNetworkCode() {
        return "0";
    }

    @Override
    public String getMobileCarrierCountryCode() {
        return "ZZ";
    }

    @Override
    public String getMobileCarrierName() {
        return "ExampleCarrier";
    }

    /**
     * As an anonymous inner class, this provider reads MockDeviceInfo.this fields at call time
     * rather than copies taken when it was created.
     */
    private DeviceClassProvider mDeviceClassProvider = new DeviceClassProvider() {

        @Override
        public String getDeviceClassName(Context context) {
            return "mockdevice";
        }

        @Override
        public DeviceClass getDeviceClass(Context context) {
            return MockDeviceInfo.this.deviceClass;
        }

        @Override
        public String getDeviceModelName() {
            return "mockDeviceModelName";
        }
    };

    private DeviceSecurityProvider mDeviceSecurityProvider = new DeviceSecurityProvider() {

        @Override
        public void getDeviceSecurityResultsAsync(DeviceSecurityResultsListener listener) {
            // Calls the listener back synchronously on the caller's thread, with null as the
            // second argument.
            listener.onComplete(MockDeviceInfo.this.deviceSecurityResults, null);
        }

        @Override
        public DeviceSecurityResults getLastCachedDeviceSecurityResults() {
            return MockDeviceInfo.this.deviceSecurityResults;
        }

        @Override
        public boolean isTimeTrusted(Context context) {
            return MockDeviceInfo.this.isTimeTrusted;
        }
    };

    private DrmDeviceIdProvider mDrmDeviceIdProvider = new DrmDeviceIdProvider() {


        @Override
        public String getUniqueDrmDeviceIdForPlugin(Context context, String drmPluginName) {
            return null;
        }
    };

    @Override
    public String getUniqueDrmDeviceIdForPlugin(String drmPluginName) {
        // Falls back to getUniqueID when there is no DRM provider or the provider returns null.
        // With the defaults the provider returns null for every plugin name, so a call with "x"
        // yields "mockdevice", or whatever setDeviceId last stored.
        String uniqueDrmDeviceId = null;
        if (mDrmDeviceIdProvider == null) {
            uniqueDrmDeviceId = getUniqueID();
        } else {
            // The provider gets a null Context, so a replacement provider has to work without one.
            uniqueDrmDeviceId = mDrmDeviceIdProvider.getUniqueDrmDeviceIdForPlugin(null, drmPluginName);
            if (uniqueDrmDeviceId == null) {
                uniqueDrmDeviceId = getUniqueID();
            }
        }
        return uniqueDrmDeviceId;
    }

    @Override
    public boolean hasMobilePhoneHardware() {
        return true;
    }

    @Override
    public String getMobilePhoneNumber() {
        return "444-444-4444";
    }

    /**
     * Ignored; getDeviceIdProvider returns null whatever was passed here.
     */
    @Override
    public void setDeviceIdProvider(DeviceIdProvider deviceIdProvider) {
    }

    @Override
    public DeviceIdProvider getDeviceIdProvider() {
        return null;
    }

    @Override
    public void setDeviceClassProvider(DeviceClassProvider deviceClassProvider) {
        // After a swap, the provider's getDeviceClass no longer follows setDeviceClass, though
        // this class's own getDeviceClass still does.
        mDeviceClassProvider = deviceClassProvider;
    }

    @Override
    public DeviceClassProvider getDeviceClassProvider() {
        return mDeviceClassProvider;
    }

    @Override
    public void setDeviceSecurityProvider(DeviceSecurityProvider deviceSecurityProvider) {
        mDeviceSecurityProvider = deviceSecurityProvider;
    }

    @Override
    public DeviceSecurityProvider getDeviceSecurityProvider() {
        return mDeviceSecurityProvider;
    }

    @Override
    public void setDrmDeviceIdProvider(DrmDeviceIdProvider drmDeviceIdProvider) {
        mDrmDeviceIdProvider = drmDeviceIdProvider;
    }

    @Override
    public DrmDeviceIdProvider getDrmDeviceIdProvider() {
        return mDrmDeviceIdProvider;
    }

    @Override
    public void getDeviceSecurityResultsAsync(DeviceSecurityResultsListener deviceSecurityResultsListener) {
        deviceSecurityResults = null; // force new
        // The new result is stored before the callback, so the default security provider returns
        // this same instance afterwards. The listener runs before this method returns.
        deviceSecurityResults = new DeviceSecurityResults(true, null, null);

        deviceSecurityResultsListener.onComplete(deviceSecurityResults, null);
    }

    @Override
    public DeviceSecurityResults getLastCachedDeviceSecurityResults() {
        deviceSecurityResults = null; // force new
        // Each call builds and stores a fresh result, so two calls return two different objects
        // built from the same arguments.
        deviceSecurityResults = new DeviceSecurityResults(true, null, null);
        return deviceSecurityResults;
    }

    @Override
    public String getPlatformId() {
        return "android";
    }

    @Override
    public boolean isTimeTrusted() {
        // Always true; this does not consult the security provider.
        return true;
    }

    @Override
    public HardwareInfo getHardwareInfo() {
        // Each call returns a new MockHardwareInfo, each built with a null Context.
        return new MockHardwareInfo();
    }

    @Override
    public String getDeviceModelName() {
        return "mockDeviceModelName";
    }
}
