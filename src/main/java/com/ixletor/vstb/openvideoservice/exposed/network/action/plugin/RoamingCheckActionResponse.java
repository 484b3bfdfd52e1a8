package com.ixletor.vstb.openvideoservice.exposed.network.action.plugin;

/**
 * This interface contains if roaming occurs.
 */
public interface RoamingCheckActionResponse extends NetworkRequestActionResponse {
	
	/**
	 * Retrieve if roaming occurs, depending of the 
	 * {@link RoamingCheckAction}. 
	 * 
	 * @return <code>true</code> to indicate roaming occurs, <code>false</code> otherwise.
	 */
	public boolean isRoaming();
}
