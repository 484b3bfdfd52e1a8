/*
 * Callback that receives the outcome of an asynchronous device security check, with an Exception
 * parameter for errors.
 */
package com.ixletor.core.config.exposed.device;

public interface DeviceSecurityResultsListener {
	public void onComplete(DeviceSecurityResults securityResults, Exception error);
}
