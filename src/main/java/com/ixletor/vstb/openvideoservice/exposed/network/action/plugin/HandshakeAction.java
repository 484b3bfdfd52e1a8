package com.ixletor.vstb.openvideoservice.exposed.network.action.plugin;

/**
 * This interface allows you to establish a secure connection using the handshake method.
 */
public interface HandshakeAction extends NetworkRequestAction {

	// empty on purpose
}
