package com.ixletor.vstb.openvideoservice.exposed.network.action.plugin;

/**
 * This interface allows you to get information about the server. 
 */
public interface VersionCheckAction extends NetworkRequestAction {

	// empty on purpose
}
