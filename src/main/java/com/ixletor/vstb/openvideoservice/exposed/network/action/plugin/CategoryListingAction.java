package com.ixletor.vstb.openvideoservice.exposed.network.action.plugin;

/**
 * This interface allows you to list the public categories.
 */
public interface CategoryListingAction extends NetworkRequestAction {

	// empty on purpose
}
