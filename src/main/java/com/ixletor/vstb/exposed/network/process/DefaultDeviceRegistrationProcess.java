package com.ixletor.vstb.exposed.network.process;

import com.ixletor.vstb.plugin.process.plugin.base.ProcessResponseListener;
import com.ixletor.vstb.plugin.process.plugin.deviceregistration.DeviceRegistrationProcess;
import com.ixletor.vstb.plugin.process.plugin.deviceregistration.DeviceRegistrationProcessResponse;

/**
 * The default network process for device registration operations
 *
 */
public class DefaultDeviceRegistrationProcess implements DeviceRegistrationProcess {

	/**
	 * The listener is not checked for null here. A null listener fails with a NullPointerException
	 * when initiateProcess runs, not at construction.
	 */
	private final ProcessResponseListener<DeviceRegistrationProcessResponse> listener;
	private final DeviceRegistrationProcessResponse response;

	/**
	 * Creates a DefaultDeviceRegistrationProcess object that is used to handle device session registration
	 * 
	 * @param listener The {@link ProcessResponseListener} that will be 
	 * notified of the process's result.
	 */
	public DefaultDeviceRegistrationProcess(final ProcessResponseListener<DeviceRegistrationProcessResponse> listener) {
		this.listener = listener;
		// This constructor always yields a successful response: a new local session with a random
		// id and empty attributes, no error and no version upgrade information.
		this.response = new DefaultDeviceRegistrationProcessResponse();
	}	
	
	/**
	 * Creates a DefaultDeviceRegistrationProcess object that is used to handle device session registration
	 * 
	 * @param deviceRegistrationProcessResponse The {@link DeviceRegistrationProcessResponse} object describing the result of the process
	 * @param listener The {@link ProcessResponseListener} that will be 
	 * notified of the process's result.
	 */
	public DefaultDeviceRegistrationProcess(final DeviceRegistrationProcessResponse deviceRegistrationProcessResponse,
			final ProcessResponseListener<DeviceRegistrationProcessResponse> listener) {
		this.listener = listener;
		// The response is stored as given. A null response reaches the listener unchanged.
		this.response = deviceRegistrationProcessResponse;
	}

	/**
	 * Immediately initiate the Device Registration Process
	 */
	@Override
	public void initiateProcess() {
		// The listener is called synchronously on the caller's thread. Every call passes the same
		// response instance, so repeated calls hand out the same session object.
		listener.onComplete(response);
	}

}
