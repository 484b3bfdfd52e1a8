package com.ixletor.vstb.openvideoservice.exposed.network.action.plugin;

/**
 * This interface allows you to request details for category items.
 */
public interface CategoryItemDetailsAction extends NetworkRequestAction {

	// empty on purpose
}
