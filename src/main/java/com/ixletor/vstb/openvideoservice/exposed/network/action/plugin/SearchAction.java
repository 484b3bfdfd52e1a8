package com.ixletor.vstb.openvideoservice.exposed.network.action.plugin;

/**
 * This interface allows you to search for content published items.
 */
public interface SearchAction extends NetworkRequestAction {

	// empty on purpose
}
