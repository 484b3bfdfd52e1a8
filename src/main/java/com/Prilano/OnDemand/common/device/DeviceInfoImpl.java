/*
 * Reads the device identity once, when the object is built, from the library core's device info.
 * It keeps the manufacturer, device class name and unique ID in final fields and serves them
 * through plain getters.
 */
package com.Prilano.OnDemand.common.device;

import com.Prilano.OnDemand.domain.usecase.dependency.device.DeviceInfo;
import com.ixletor.core.config.exposed.device.IDeviceInfo;
import com.ixletor.vstb.exposed.LibraryManager;

public class DeviceInfoImpl implements DeviceInfo {

    private final String deviceName;
    private final String deviceType;
    private final String deviceId;


    /**
     * Values are captured only here, so later changes reported by the core are never seen. A null
     * core or device info throws at this point.
     */
    public DeviceInfoImpl(LibraryManager libraryMgr) {
        IDeviceInfo deviceInfo = libraryMgr.getCore().getDeviceInfo();
        // deviceName holds the hardware manufacturer, not a model name.
        deviceName = deviceInfo.getHardwareInfo().getManufacturer();
        deviceType = deviceInfo.getDeviceClassName();
        deviceId = deviceInfo.getUniqueID();
    }

    public String getDeviceName() {
        return deviceName;
    }

    @Override
    public String getDeviceType() {
        return deviceType;
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

}
