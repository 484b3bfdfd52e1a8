package com.ixletor.vstb.openvideoservice.exposed.network.action.plugin;

/**
 * This interface contains basic behavior of all actions
 * performing network request.
 */
public interface NetworkRequestAction {

	/**
	 * Start the associated request.
	 */
	public void initiateRequest();

	
}
