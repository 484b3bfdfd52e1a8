/*
 * Read-only view of a server-time sync response that exposes the server time.
 */
package com.Prilano.OnDemand.common.api.nbc.servertime.data;

public interface NBCServerTimesyncResponseDTO {
    String getServerTime();
}
