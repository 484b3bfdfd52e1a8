/*
 * Supplies a device id and a device type as strings.
 */
package com.Prilano.OnDemand.domain.usecase.dependency.device;

public interface DeviceInfo {

    String getDeviceId();
    String getDeviceType();
}
