package com.ixletor.vstb.exposed.network.process;

import com.ixletor.vstb.plugin.process.plugin.base.ProcessResponseListener;
import com.ixletor.vstb.plugin.process.plugin.locationacquisition.LocationAcquisitionProcess;
import com.ixletor.vstb.plugin.process.plugin.locationacquisition.LocationAcquisitionProcessResponse;

/**
 * The default network process for the Location Acquisition operation
 *
 */
public class DefaultLocationAcquisitionProcess implements LocationAcquisitionProcess {

	final ProcessResponseListener<LocationAcquisitionProcessResponse> listener;
	final LocationAcquisitionProcessResponse response;

	/**
	 * Creates a DefaultLocationAcquisitionProcess object that is used to handle location acquisition calls
	 * 
	 * @param listener The {@link ProcessResponseListener} that will be 
	 * notified of the process's result.
	 */
	public DefaultLocationAcquisitionProcess(
			final ProcessResponseListener<LocationAcquisitionProcessResponse> listener) {
		this.listener = listener;
		// The default response carries no error, so this process always reports success.
		this.response = new DefaultLocationAcquisitionProcessResponse();
	}

	/**
	 * Immediately initiate the Location Acquisition Process
	 */
	@Override
	public void initiateProcess() {
		// The listener is completed synchronously, and the same response object is passed on every
		// call. A null listener throws here.
		listener.onComplete(response);
	}

}
