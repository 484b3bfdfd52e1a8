/*
 * Adds a main-resource accessor to the base paginated response type, whose elements are
 * QPContainerDTO items.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.container.data;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPBasicPaginatedResponseDTO;

public interface QPContainerResponseDTO extends QPBasicPaginatedResponseDTO<QPContainerDTO> {
    public QPContainerMainResourceDTO getMainResource();
}
