package com.ixletor.vstb.openvideoservice.exposed.network.action.plugin;

/**
 * This interface returned from a {@link HandshakeAction}.
 */
public interface HandshakeActionResponse extends NetworkRequestActionResponse {
	
	/**
	 * Retrieve the result associated to the 
	 * {@link HandshakeAction}. The result is a challenge
	 * 
	 * @return The associated challenger string.
	 */
	public String getChallenge();
}
