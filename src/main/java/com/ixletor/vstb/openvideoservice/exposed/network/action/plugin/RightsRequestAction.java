package com.ixletor.vstb.openvideoservice.exposed.network.action.plugin;

import com.ixletor.vstb.openvideoservice.exposed.network.action.base.ActionResponseListener;
import com.ixletor.vstb.openvideoservice.exposed.rights.RightsRequestActionType;

import java.util.Map;

/**
 * This interface allows you to request a right from the server.
 */
public interface RightsRequestAction extends NetworkRequestAction {

	/**
	 * Retrieve the associated rights request mode.
	 * 
	 * @return The associated rights request mode.
	 */
	public RightsRequestActionType getType();

	/**
	 * Set the custom parameters for the request.
	 * 
	 * @param customParams The custom parameters.
	 */
	public void setCustomParams(Map<String, String> customParams);

	/**
	 * Set whether the request must be cached.
	 * 
	 * @param updateCache <code>true</code> to update the cache, <code>false</code> otherwise.
	 */
	public void setUpdateCache(boolean updateCache);

	/**
	 * Set whether the request must be ignore cache.
	 * 
	 * @param ignoreCache <code>true</code> for ignore the cache, <code>false</code> otherwise.
	 */
	public void setIgnoreCache(boolean ignoreCache);

	/**
	 * Start asynchronously the associated request.
	 * 
	 * @param listener The callback to be notified about the completion of the request.
	 */
	public void initiateRequest(ActionResponseListener<RightsRequestActionResponse> listener);
	
}
