/*
 * Gives access to the movie details object held by a response's main resource.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.movie.data;

public interface QPVODMovieDetailsMainResourceDTO {
    QPVODMovieDetailsDTO getVodMovieDetails();
}
