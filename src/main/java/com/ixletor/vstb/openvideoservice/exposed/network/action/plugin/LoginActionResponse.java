package com.ixletor.vstb.openvideoservice.exposed.network.action.plugin;

import com.ixletor.vstb.exposed.model.core.DeviceSession;

/**
 * This interface contains the response to a {@link LoginAction}.
 */
public interface LoginActionResponse extends NetworkRequestActionResponse {
	
	/**
	 * Retrieve the device session associated to the 
	 * {@link LoginAction}.
	 * 
	 * @return The associated DeviceSession.
	 */
	public DeviceSession getDeviceSession();
}
