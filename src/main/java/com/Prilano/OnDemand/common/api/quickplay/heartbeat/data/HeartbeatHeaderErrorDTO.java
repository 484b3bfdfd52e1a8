/*
 * Read-only view of one heartbeat error: its code, description and an offset in milliseconds.
 */
package com.Prilano.OnDemand.common.api.quickplay.heartbeat.data;

public interface HeartbeatHeaderErrorDTO {

    int getCode();

    String getDescription();

    long getOffsetInMilliseconds();
}
