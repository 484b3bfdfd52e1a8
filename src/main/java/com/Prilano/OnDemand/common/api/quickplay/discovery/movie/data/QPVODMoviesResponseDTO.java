package com.Prilano.OnDemand.common.api.quickplay.discovery.movie.data;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPBasicPaginatedResponseDTO;

/**
 * Brainless class to contain the response packet. API clients will return objects of this type when
 * parsing the JSON response.
 */
public interface QPVODMoviesResponseDTO extends QPBasicPaginatedResponseDTO<QPVODMovieDTO> {
}
