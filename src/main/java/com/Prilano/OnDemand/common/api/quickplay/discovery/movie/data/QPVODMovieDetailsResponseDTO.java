package com.Prilano.OnDemand.common.api.quickplay.discovery.movie.data;

/**
 * Brainless class to contain the response packet. API clients will return objects of this type when
 * parsing the JSON response.
 */
public interface QPVODMovieDetailsResponseDTO {
    /**
     * Returns the wrapper that holds the movie details resource.
     */
    QPVODMovieDetailsMainResourceDTO getVODMovieDetailsMainResource();
}
