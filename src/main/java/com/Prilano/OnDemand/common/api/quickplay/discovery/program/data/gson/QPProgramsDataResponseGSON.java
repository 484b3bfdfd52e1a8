/*
 * Concrete response type for the programs endpoint, with no body of its own: the paginated base
 * holds QPProgramGSON items exposed as QPProgramDTO, and the interface gives callers the DTO view.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.program.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPBasicPaginatedResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.program.data.QPProgramDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.program.data.QPProgramsDataResponseDTO;

public class QPProgramsDataResponseGSON
        extends QPBasicPaginatedResponseGSON<QPProgramGSON, QPProgramDTO>
        implements QPProgramsDataResponseDTO {
}
