/*
 * Wraps the ordered payload list; later payloads override earlier ones.
 */
package com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data;

import java.util.List;

public interface QPStartupConfigurationStartResponseDTO {
    List<QPStartupConfigurationPayloadDTO> getStartupConfigurationPayloads();
}
