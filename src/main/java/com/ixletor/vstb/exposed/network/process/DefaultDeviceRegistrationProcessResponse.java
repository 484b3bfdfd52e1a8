package com.ixletor.vstb.exposed.network.process;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.model.core.DeviceSession;
import com.ixletor.vstb.exposed.model.core.VersionUpgradeInformation;
import com.ixletor.vstb.plugin.process.plugin.deviceregistration.DeviceRegistrationProcessResponse;

/**
 * The default network response for device registration operations
 * 
 *
 */
public class DefaultDeviceRegistrationProcessResponse implements DeviceRegistrationProcessResponse {

	private DeviceSession session;
	private ErrorInfo error;
	private VersionUpgradeInformation versionUpgradeInformation;

	/**
	 * Create a DeviceRegistrationProcessResponse object with a default device session
	 */
	public DefaultDeviceRegistrationProcessResponse(){
		// The session is never null after this constructor. Error and version upgrade information
		// stay null, so this response reads as a success.
		session = new DefaultDeviceSession();
	}
	
	/**
	 * Create a DeviceRegistrationProcessResponse object upon successful registration
	 * @param deviceSession The device session returned by the backend
	 * @param versionUpgradeInformation The version upgrade information returned by the backend
	 */
	public DefaultDeviceRegistrationProcessResponse(final DeviceSession deviceSession, final VersionUpgradeInformation versionUpgradeInformation){
		// Neither argument is checked, and the error stays null even if deviceSession is null.
		// Such a response reports neither a session nor an error.
		this.session = deviceSession;
		this.versionUpgradeInformation = versionUpgradeInformation;
	}
	
	/**
	 * Create a DeviceRegistrationProcessResponse object with an error and no session
	 * @param error The error returned by the backend
	 */
	public DefaultDeviceRegistrationProcessResponse(final ErrorInfo error){
		// Only the error is set. Session and version upgrade information stay null, which matches
		// the getter contracts below.
		this.error = error;
	}
	
	/**
	 * Return the VersionUpgradeInformation object detailing if the device needs to be upgraded
	 */
	@Override
	public VersionUpgradeInformation getVersionUpgradeInformation() {
		return versionUpgradeInformation;
	}

	/**
	 * Return the DeviceSession object containing the session information, null if registration failed.
	 */
	@Override
	public DeviceSession getDeviceSession() {
		return session;
	}

	/**
	 * Return an ErrorInformation specifically if registration failed, null if it was successful.
	 */
	@Override
	public ErrorInfo getError() {
		return error;
	}

}
