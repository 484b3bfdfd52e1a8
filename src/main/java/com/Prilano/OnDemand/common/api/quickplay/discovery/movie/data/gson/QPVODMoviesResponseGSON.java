/*
 * Binds the shared paginated response to movie items: Gson fills it with movie resource objects,
 * which are exposed as movie DTOs.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.movie.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPBasicPaginatedResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.movie.data.QPVODMovieDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.movie.data.QPVODMoviesResponseDTO;

public class QPVODMoviesResponseGSON extends QPBasicPaginatedResponseGSON<QPVODMoviePaginatedResourceGSON, QPVODMovieDTO> implements QPVODMoviesResponseDTO {
}
