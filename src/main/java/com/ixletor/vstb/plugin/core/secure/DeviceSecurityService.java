/*
 * Reports on the device: whether its time can be relied on, the failed security checks as a set,
 * and a list of package names.
 */
package com.ixletor.vstb.plugin.core.secure;

import com.ixletor.core.config.exposed.device.DeviceSecurityResults;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Set;

public interface DeviceSecurityService {

    boolean isTimeTrusted();
    
    Set<DeviceSecurityResults.SecurityCheck> isDeviceSecure() throws UnsupportedEncodingException;

    List<String> getBlacklistedPackageNames();
    
}
