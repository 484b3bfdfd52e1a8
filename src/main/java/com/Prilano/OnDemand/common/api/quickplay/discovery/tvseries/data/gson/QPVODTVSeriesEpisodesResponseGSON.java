/*
 * Specialises the generic paginated response base for series episodes and adds no members of its
 * own: its type arguments are the episode Gson class and the DTO interface that class implements.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPBasicPaginatedResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data.QPVODTVSeriesEpisodeDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data.QPVODTVSeriesEpisodesResponseDTO;

public class QPVODTVSeriesEpisodesResponseGSON
        extends QPBasicPaginatedResponseGSON<QPVODTVSeriesEpisodesPaginatedResourceResponseGSON, QPVODTVSeriesEpisodeDTO>
        implements QPVODTVSeriesEpisodesResponseDTO {
}
