/*
 * Accessors for the tokens, proxy device id and status message of a cast proxy reply.
 */
package com.Prilano.OnDemand.common.api.quickplay.casting.data;

public interface QPCastProxyResponseDTO {
    String getRegularPET();
    String getProxyDeviceID();
    String getProxyPET();
    String getProxyOVAT();
    String getStatusMessage();
}
