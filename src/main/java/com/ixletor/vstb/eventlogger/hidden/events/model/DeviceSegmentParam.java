/*
 * Collects device details from an IDeviceInfo into string fields for an event's device segment.
 * The constructor fills every field once, and setters can change them later. The device class
 * becomes a fixed label, and the screen resolution point becomes a width-x-height string.
 */
package com.ixletor.vstb.eventlogger.hidden.events.model;

import android.graphics.Point;

import com.ixletor.core.config.exposed.device.IDeviceInfo;

/**
 * Device segment as a parameter of VstbEvents.
 */
public class DeviceSegmentParam {

	private String deviceType;
	private String deviceName;
	private String manufacturer;
	private String osPlatform;
	private String osVersion;
	private String screenResolution;
	private String uniqueDeviceID;

	/**
	 * Constructor of {@link DeviceSegmentParam}.
	 *
	 * @param deviceIdentifier the device identifier
	 */
	public DeviceSegmentParam(IDeviceInfo deviceIdentifier) {
		// Most fields are copied straight from the device info. The device type and the resolution
		// go through the overloaded setters below. A null resolution Point throws a
		// NullPointerException in that setter.
		uniqueDeviceID = deviceIdentifier.getUniqueID();
		deviceName = deviceIdentifier.getHardwareInfo().getModel();
		setDeviceType(deviceIdentifier.getDeviceClass());
		manufacturer = deviceIdentifier.getHardwareInfo().getManufacturer();
		osPlatform = deviceIdentifier.getPlatformId();
		osVersion = deviceIdentifier.getHardwareInfo().getOSReleaseVersion();
		setScreenResolution(deviceIdentifier.getHardwareInfo().getDeviceResolution());
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	/**
	 * Set the device type from its class.
	 *
	 * @param deviceClass the device class.
	 */
	public void setDeviceType(IDeviceInfo.DeviceClass deviceClass) {
		// Any device class other than Phone, Tablet or MediaConsole reaches the default branch and
		// leaves an empty string, not null.
		String deviceType = "";
		switch (deviceClass) {
		case Phone:
			deviceType = "smartPhone";
			break;
		case Tablet:
			deviceType = "tablet";
			break;
		case MediaConsole:
			deviceType = "mediaConsole";
			break;
		default:
			break;
		}

		this.deviceType = deviceType;
	}

	public String getOsPlatform() {
		return osPlatform;
	}

	public void setOsPlatform(String osPlatform) {
		this.osPlatform = osPlatform;
	}

	public String getScreenResolution() {
		return screenResolution;
	}

	public void setScreenResolution(String screenResolution) {
		this.screenResolution = screenResolution;
	}

	public void setScreenResolution(Point screenResolution) {
		// Joins the width and height with an "x", so a point of 1920,1080 gives "1920x1080".
		this.screenResolution = screenResolution.x + "x" + screenResolution.y;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	/**
	 * Reads and writes the uniqueDeviceID field under the shorter DeviceID name.
	 */
	public String getDeviceID() {
		return uniqueDeviceID;
	}

	public void setDeviceID(String uniqueDeviceID) {
		this.uniqueDeviceID = uniqueDeviceID;
	}
}
