package com.ixletor.vstb.openvideoservice.exposed.network.action.plugin;

/**
 * This interface allows you to authenticate an end-user with the server using the
 * log-in method.
 */
public interface LoginAction extends NetworkRequestAction {

	// empty on purpose
}
