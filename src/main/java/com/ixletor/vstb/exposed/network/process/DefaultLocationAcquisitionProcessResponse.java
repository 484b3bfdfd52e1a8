package com.ixletor.vstb.exposed.network.process;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.plugin.process.plugin.locationacquisition.LocationAcquisitionProcessResponse;

/**
 * The default network response for device location operations
 *
 */
public class DefaultLocationAcquisitionProcessResponse implements LocationAcquisitionProcessResponse {

	/**
	 * A null error means success. The no-arg constructor leaves it null, and passing null to the
	 * other constructor has the same effect.
	 */
	private ErrorInfo error;
		
	/**
	 * Create a DefaultLocationAcquisitionProcessResponse object with no existing error.
	 */
	public DefaultLocationAcquisitionProcessResponse(){}
	
	/**
	 * Create a DefaultLocationAcquisitionProcessResponse object with an existing error to return to caller.
	 */
	public DefaultLocationAcquisitionProcessResponse(final ErrorInfo errorInfo){
		this.error = errorInfo;
	}
	
	
	/**
	 * Return an ErrorInformation specifically if location acquisition failed, null if it was successful.
	 */
	@Override
	public ErrorInfo getError() {
		return error;
	}


}
