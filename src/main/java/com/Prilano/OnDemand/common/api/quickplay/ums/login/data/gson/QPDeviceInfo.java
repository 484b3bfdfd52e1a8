package com.Prilano.OnDemand.common.api.quickplay.ums.login.data.gson;

import com.google.gson.a.a_2;
import com.google.gson.a.c_2;
import com.ixletor.core.config.exposed.device.IDeviceInfo;
import com.ixletor.vstb.exposed.LibraryManager;

/**
 * Gson class to hold device info required for QP call
 */
public class QPDeviceInfo {
    @a_2
    @c_2(a = "name")
    private final String deviceName;

    @a_2
    @c_2(a = "type")
    private final String deviceType;

    @a_2
    @c_2(a = "deviceId")
    private final String deviceId;

    /**
     * Package-private. The device details are read once here, so later changes in the core's
     * device info are not reflected. The name holds the manufacturer.
     */
    QPDeviceInfo(LibraryManager libraryManager) {
        IDeviceInfo deviceInfo = libraryManager.getCore().getDeviceInfo();
        this.deviceName = deviceInfo.getHardwareInfo().getManufacturer();
        this.deviceType = deviceInfo.getDeviceClassName();
        this.deviceId = deviceInfo.getUniqueID();
    }
}
