package com.ixletor.vstb.openvideoservice.exposed.network.action.plugin;

/**
 * This interface contains the response to a {@link BandwidthCheckAction}.
 */
public interface BandwidthCheckActionResponse extends NetworkRequestActionResponse {

	//empty on purpose
}
