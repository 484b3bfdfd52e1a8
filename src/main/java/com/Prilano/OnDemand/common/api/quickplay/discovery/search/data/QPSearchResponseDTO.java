/*
 * Paginated search response whose items are the combined search resource type.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.search.data;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPBasicPaginatedResponseDTO;

public interface QPSearchResponseDTO
        extends QPBasicPaginatedResponseDTO<QPSearchPaginatedResourceDTO> {
}
