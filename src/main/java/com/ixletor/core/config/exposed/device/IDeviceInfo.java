package com.ixletor.core.config.exposed.device;

/**
 * This module provides access to common device information. The framework will extract the following data about the
 * device it’s running on: - ID/token - Model name - Categorization/class (a string that is used to present the
 * products to the client)
 *
 */
public interface IDeviceInfo {

	/**
	 * String constants for the possible device classes
	 */
	public enum DeviceClass {
		/**
		 * getDeviceClass, here and on DeviceClassProvider, returns one of these constants. A
		 * provider must fit every device into this set, and adding a constant widens what callers
		 * of both methods may receive. The javadoc calls these string constants, so renaming one
		 * changes its name() and breaks valueOf() on text stored earlier.
		 */
		Phone,
		Tablet,
		MediaConsole
	}
	
	/**
	 * The different possible states of the SIM Card for a supported mobile device.
	 */
	public enum SimCardState {
		/**
		 * getSimCardState reports one of these states. The names act as values, so renaming a
		 * constant changes its name() and breaks valueOf() on any state kept as text.
		 */
		NotSupported,
		Unknown,
		Locked,
		Available,
		Unavailable
	}
	
	/**
	 * Gets the unique ID of the device for the given DRM plugin name.
	 * 
	 * @param contentProtectionPluginName Name of the DRM plug-in to be used to retrieve a unique ID for the device
	 * 
	 * @return The unique ID of the device
	 */
	public String getUniqueDrmDeviceIdForPlugin(String contentProtectionPluginName);
	
	/**
	 * Gets the UniqueID/Token of the device.
	 * 
	 * @return The UniqueID/Token of the device.
	 */
	public String getUniqueID();

	/**
	 * Sets the device ID provider.
	 * @param deviceIdProvider The device ID provider
	 */
	public void setDeviceIdProvider(DeviceIdProvider deviceIdProvider);

	/**
	 * Get the device ID provider that was installed
	 * @return The device ID provider
	 */
	public DeviceIdProvider getDeviceIdProvider();

	/**
	 * Sets the DRM device ID provider.
	 * @param deviceIdProvider The DRM device ID provider
	 */
	public void setDrmDeviceIdProvider(DrmDeviceIdProvider deviceIdProvider);

	/**
	 * Return the DRM device ID provider that was installed
	 * @return The DRM device ID provider
	 */
	public DrmDeviceIdProvider getDrmDeviceIdProvider();

	
	/**
	 * Gets the static platform ID of the device.
	 * 
	 * @return Platform ID of the device.
	 */
	public String getPlatformId();

	/**
	 * Gets the model name of the device.
	 * 
	 * @return Model name of the device.
	 */
	public String getDeviceModelName();

	/**
	 * Sets the device class or a static string that is used to present the products to the client.
	 * 
	 * @param deviceClassProvider The device class provider
	 */
	public void setDeviceClassProvider(DeviceClassProvider deviceClassProvider);
	
	/**
	 * Gets the device class or a static string that is used to present the products to the client.
	 * 
	 * @return The device class provider
	 */
	public DeviceClassProvider getDeviceClassProvider();
	
	/**
	 * Inform client as to what SIM Card is using on the device.
	 * 
	 * @return The supported SIM Card state of the device
	 */
	public SimCardState getSimCardState();
	
	/**
	 * Gets the Mobile Network Code of the device.
	 * 
	 * @return Mobile Network Code of the device.
	 */
	public String getMobileNetworkCode();

	/**
	 * Gets the Mobile Country Code of the device.
	 * 
	 * @return Mobile Country Code of the device.
	 */ 
	public String getMobileCountryCode();

	/**
	 * Gets the Mobile Phone Number of the device.
	 * 
	 * @return Mobile Phone Number of the device.
	 */
	public String getMobilePhoneNumber();

	/**
	 * Gets the Mobile Carrier Name of the device.
	 * 
	 * @return Mobile Carrier Name of the device.
	 */
	public String getMobileCarrierName();

	/**
	 * Gets the Mobile Country Code of the carrier settings of the device.
	 * 
	 * @return Mobile Country Code of the carrier settings of the device.
	 */
	public String getMobileCarrierCountryCode();

	/**
	 * Gets the device class name or a static string that is used to present the products to the client.
	 * 
	 * @see setDeviceClassProvider
	 * 
	 * @return The class name of the device.
	 */
	public String getDeviceClassName();
	
	/**
	 * Gets the device class that is used to present the products to the client.
	 * 
	 * @see setDeviceClassProvider
	 * 
	 * @return The device class of the device.
	 */
	public DeviceClass getDeviceClass();

	/**
	 * Checks if the device has mobile phone hardware in it.
	 * 
	 * @return True if the device has mobile phone hardware, False otherwise.
	 */
	public boolean hasMobilePhoneHardware();

	/**
	 * Checks if the device time is from a trusted server
	 * @return - True if the current time is from a trusted server.
	 */
	public boolean isTimeTrusted();
	
	
	/**
	 * Gets HardwareInfo object 
	 * @return HardwareInfo for the current running device.
	 */
	public HardwareInfo getHardwareInfo();

	/**
	 * Sets the device security provider which responsible of supplying device security results.
	 * 
	 * @param deviceSecurityProvider Optional security provider.
	 */
	public void setDeviceSecurityProvider(DeviceSecurityProvider deviceSecurityProvider);
	
	/**
	 * Gets the device security provider which responsible of supplying device security results.
	 * 
	 * @return The security provider object.
	 */
	public DeviceSecurityProvider getDeviceSecurityProvider();
	
	/**
	 * Performs a device security check asynchronously.
	 * 
	 * @param securityResultsListener A listener to receive security check result.
	 */
	public void getDeviceSecurityResultsAsync(DeviceSecurityResultsListener securityResultsListener);
	
	/**
	 * Gets the last device security check result
	 * 
	 * @return Result of the last security check, null if no security check was done so far.
	 */
	public DeviceSecurityResults getLastCachedDeviceSecurityResults();
	
	/**
	 * Gets an estimate of the battery level of the device.
	 * 
	 * @return An estimate of the battery level of the device in percent [0 ... 100]. 
	 * If the battery level cannot be retrieved, -1 is returned.
	 */
	public int getBatteryPercent();
}
