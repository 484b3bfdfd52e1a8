/*
 * Adds to the header-and-footer response a list of page elements, typed by the caller's element
 * DTO.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.data;

import java.util.List;

public interface QPBasicPaginatedResponseDTO<ELM_DTO> extends QPBasicResponseDTO {

    List<ELM_DTO> getElements();
}
