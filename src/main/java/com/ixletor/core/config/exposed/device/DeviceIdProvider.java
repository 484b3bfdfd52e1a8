package com.ixletor.core.config.exposed.device;

import android.content.Context;

/**
 * Defines methods for providing a unique ID for the current device.
 * 
 * @see IDeviceInfo#setDeviceIdProvider(DeviceIdProvider)
 */
public interface DeviceIdProvider {

	/**
	 * Gets a unique ID of the device.
	 * 
	 * @param appContext The application context.
	 * 
	 * @return Unique ID of the device.
	 */
	public String getDeviceId(Context appContext);
}
