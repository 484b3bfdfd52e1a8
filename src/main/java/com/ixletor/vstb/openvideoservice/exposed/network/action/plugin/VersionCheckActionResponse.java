package com.ixletor.vstb.openvideoservice.exposed.network.action.plugin;

import com.ixletor.vstb.exposed.model.core.VersionUpgradeInformation;

/**
 * This interface contains the response to a {@link VersionCheckAction}.
 */
public interface VersionCheckActionResponse extends NetworkRequestActionResponse {
	
	/**
	 * Retrieve the associated upgrade properties.
	 * 
	 * @return The associated upgrade properties.
	 */
	public VersionUpgradeInformation getUpgradeProperties();
}
