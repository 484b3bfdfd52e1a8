package com.ixletor.vstb.openvideoservice.exposed.network.action.plugin;

/**
 * This interface contains the response to an {@link EnhancedLoginAction}.
 */
public interface EnhancedLoginActionResponse extends NetworkRequestActionResponse {

	/**
	 * Retrieve the associated login action response.
	 * 
	 * @return The associated login action response.
	 */
	public LoginActionResponse getLoginActionResponse();

	
	/**
	 * Retrieve the associated version check action response.
	 * 
	 * @return The associated version check action response.
	 */
	public VersionCheckActionResponse getVersionCheckResponse();
}
