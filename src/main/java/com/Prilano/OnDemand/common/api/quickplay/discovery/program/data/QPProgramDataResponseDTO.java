/*
 * Marks a paginated discovery response whose items are search paginated resources. It adds nothing
 * to the base paginated contract.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.program.data;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPBasicPaginatedResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.search.data.QPSearchPaginatedResourceDTO;

public interface QPProgramDataResponseDTO extends QPBasicPaginatedResponseDTO<QPSearchPaginatedResourceDTO> { }
