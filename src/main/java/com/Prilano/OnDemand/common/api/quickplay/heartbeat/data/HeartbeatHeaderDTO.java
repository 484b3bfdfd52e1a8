/*
 * Read-only view of a heartbeat reply header: status code, message, error list and server time.
 */
package com.Prilano.OnDemand.common.api.quickplay.heartbeat.data;

import java.util.List;

public interface HeartbeatHeaderDTO {

    int getCode();

    String getMessage();

    List<HeartbeatHeaderErrorDTO> getErrors();

    long getSystemTime();
}
