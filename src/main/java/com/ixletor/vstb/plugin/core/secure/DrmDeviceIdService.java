/*
 * Declares one method returning the device identifier string used for DRM.
 */
package com.ixletor.vstb.plugin.core.secure;

public interface DrmDeviceIdService {
	
	public String getUniqueDrmDeviceId();
	
}
