package com.ixletor.core.config.exposed.device;

import android.content.Context;

/**
 * Defines methods for providing a unique ID for the current device to be used by a specific DRM plugin identified by its name.
 * 
 * @see IDeviceInfo#setDrmDeviceIdProvider(DrmDeviceIdProvider)
 */
public interface DrmDeviceIdProvider {

	/**
	 * Gets a unique ID of the device to be used by a specific DRM plugin identified by its name.
	 * 
	 * @param appContext The application context.
	 * @param contentProtetcionPluginName The DRM plugin name.
	 * 
	 * @return Unique ID of the device.
	 */
	public String getUniqueDrmDeviceIdForPlugin(Context appContext, String contentProtetcionPluginName);
}
