/*
 * Registration result that adds to the inherited error the DeviceSession and
 * VersionUpgradeInformation it carries.
 */
package com.ixletor.vstb.plugin.process.plugin.deviceregistration;

import com.ixletor.vstb.exposed.model.core.DeviceSession;
import com.ixletor.vstb.exposed.model.core.VersionUpgradeInformation;
import com.ixletor.vstb.plugin.process.plugin.NetworkRequestProcessResponse;

public interface DeviceRegistrationProcessResponse extends NetworkRequestProcessResponse {

    public DeviceSession getDeviceSession();

    public VersionUpgradeInformation getVersionUpgradeInformation();
}
