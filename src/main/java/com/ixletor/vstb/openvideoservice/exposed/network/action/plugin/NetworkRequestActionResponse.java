package com.ixletor.vstb.openvideoservice.exposed.network.action.plugin;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;

/**
 * This interface contains basic behavior of all responses from actions
 * performing network request.
 */
public interface NetworkRequestActionResponse {

	/**
	 * Retrieve the result associated to the 
	 * {@link NetworkRequestAction}.
	 * 
	 * @return The associated resul.
	 */
	public OpenVideoObjectParser getResult();
	
	/**
	 * Retrieve the error associated to the 
	 * {@link NetworkRequestAction}.
	 * 
	 * @return The associated error.
	 */
	public ErrorInfo getError();
}
