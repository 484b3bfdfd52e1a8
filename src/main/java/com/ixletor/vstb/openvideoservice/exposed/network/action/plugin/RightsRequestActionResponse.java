package com.ixletor.vstb.openvideoservice.exposed.network.action.plugin;

import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.right.BaseRightsObject;

/**
 * This interface contains the response to a {@link RightsRequestAction}.
 */
public interface RightsRequestActionResponse extends NetworkRequestActionResponse {
	
	/**
	 * Retrieve the right object associated to the 
	 * {@link RightsRequestAction}.
	 * 
	 * @return The associated rights object.
	 */
	public BaseRightsObject getRightObject();
}
