package com.Prilano.OnDemand.common.api.quickplay.discovery.program.data;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPBasicPaginatedResponseDTO;

/**
 * Interface representing a paginated response of programs
 */
public interface QPProgramsDataResponseDTO extends QPBasicPaginatedResponseDTO<QPProgramDTO> { }
