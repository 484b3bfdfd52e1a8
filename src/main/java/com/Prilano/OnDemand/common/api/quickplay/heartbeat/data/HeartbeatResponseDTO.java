/*
 * Read-only view of a heartbeat reply, exposing only its header.
 */
package com.Prilano.OnDemand.common.api.quickplay.heartbeat.data;

public interface HeartbeatResponseDTO {

    HeartbeatHeaderDTO getHeader();
}
