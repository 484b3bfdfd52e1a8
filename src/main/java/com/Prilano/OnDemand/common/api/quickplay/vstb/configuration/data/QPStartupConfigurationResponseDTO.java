/*
 * Outer startup configuration reply, whose single getter returns the start response.
 */
package com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data;

public interface QPStartupConfigurationResponseDTO
{
    QPStartupConfigurationStartResponseDTO getStartResponse();
}
