package com.ixletor.vstb.openvideoservice.exposed.network.action.plugin;

/**
 * This interface allows you to authenticate an end-user with the server using
 * the enhanced log-in method, which includes the version check performed by
 * the {@link VersionCheckAction}.
 */
public interface EnhancedLoginAction extends NetworkRequestAction {

	// empty on purpose
}
