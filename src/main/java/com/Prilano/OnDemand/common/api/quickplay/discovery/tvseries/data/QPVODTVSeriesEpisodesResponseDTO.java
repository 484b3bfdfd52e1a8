/*
 * Paginated discovery response whose items are TV series episode DTOs.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPBasicPaginatedResponseDTO;

public interface QPVODTVSeriesEpisodesResponseDTO extends QPBasicPaginatedResponseDTO<QPVODTVSeriesEpisodeDTO> {
}
