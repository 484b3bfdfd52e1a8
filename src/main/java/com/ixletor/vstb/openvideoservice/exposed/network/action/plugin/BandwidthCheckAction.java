package com.ixletor.vstb.openvideoservice.exposed.network.action.plugin;

/**
 * This interface allows you to perform a bandwidth check.
 */
public interface BandwidthCheckAction extends NetworkRequestAction {

	// empty on purpose
}
