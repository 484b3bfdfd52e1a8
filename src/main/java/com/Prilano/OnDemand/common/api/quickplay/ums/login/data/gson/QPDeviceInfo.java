/*
 * Gson payload that describes the current device for a request. The constructor reads the device
 * info from the LibraryManager once and copies the manufacturer, device class name and unique ID
 * into final fields, which are serialized as name, type and deviceId.
 */
package com.Prilano.OnDemand.common.api.quickplay.ums.login.data.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixletor.core.config.exposed.device.IDeviceInfo;
import com.ixletor.vstb.exposed.LibraryManager;

/**
 * Gson class to hold device info required for QP call
 */
public class QPDeviceInfo {
    @Expose
    @SerializedName("name")
    private final String deviceName;

    @Expose
    @SerializedName("type")
    private final String deviceType;

    @Expose
    @SerializedName("deviceId")
    private final String deviceId;

    /**
     * Package-private, so only classes in this package can build it; a null libraryManager throws
     * a NullPointerException before any field is set.
     */
    QPDeviceInfo(LibraryManager libraryManager) {
        IDeviceInfo deviceInfo = libraryManager.getCore().getDeviceInfo();
        this.deviceName = deviceInfo.getHardwareInfo().getManufacturer();
        this.deviceType = deviceInfo.getDeviceClassName();
        this.deviceId = deviceInfo.getUniqueID();
    }
}
