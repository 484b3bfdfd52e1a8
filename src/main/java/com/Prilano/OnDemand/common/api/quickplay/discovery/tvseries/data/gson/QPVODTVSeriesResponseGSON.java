/*
 * Gson-mapped paginated TV series list response, binding the shared paginated base to series
 * resources and series DTOs and exposing it as the series response contract.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPBasicPaginatedResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data.QPVODTVSeriesDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data.QPVODTVSeriesResponseDTO;

public class QPVODTVSeriesResponseGSON extends QPBasicPaginatedResponseGSON<QPVODTVSeriesPaginatedResourceGSON, QPVODTVSeriesDTO> implements QPVODTVSeriesResponseDTO {
}
