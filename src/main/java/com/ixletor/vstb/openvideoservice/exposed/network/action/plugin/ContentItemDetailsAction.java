package com.ixletor.vstb.openvideoservice.exposed.network.action.plugin;

/**
 * This interface allows you to request details for content items.
 */
public interface ContentItemDetailsAction extends NetworkRequestAction {

	// empty on purpose
}
