/*
 * Stand-in for the Google Cast SDK's CastDevice (not served by any registry): the receiver device
 * a cast session is connected to. Real devices are found by the media router; here a device is
 * made with the public constructor and handed to SessionManager.startSession.
 */
package com.google.android.gms.cast;

public class CastDevice {

    private final String deviceId;
    private final String friendlyName;
    private final String modelName;
    private final String deviceVersion;

    public CastDevice(String deviceId, String friendlyName, String modelName, String deviceVersion) {
        this.deviceId = deviceId;
        this.friendlyName = friendlyName;
        this.modelName = modelName;
        this.deviceVersion = deviceVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getModelName() {
        return modelName;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }
}
