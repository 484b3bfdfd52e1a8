package com.ixletor.core.config.exposed.device;

import android.content.Context;

/**
 * Defines methods for providing information about the current device. <br>
 * You can use it to override the default behavior of retrieving device information such as device model name
 * and device class.
 * 
 * @see IDeviceInfo#setDeviceClassProvider(DeviceClassProvider)
 */
public interface DeviceClassProvider {

	/**
	 * Gets the model name of the device.
	 * 
	 * @return Model name of the device.
	 */
	public String getDeviceModelName();

	/**
	 * Gets the class name of the device
	 * 
	 * @param appContext The application context.
	 * 
	 * @return Class name of the device.
	 */
	public String getDeviceClassName(Context appContext);

	/**
	 * Gets the class of the device.
	 * 
	 * @param appContext The application context.
	 * 
	 * @return Class of the device.
	 */
	public IDeviceInfo.DeviceClass getDeviceClass(Context appContext);
}
