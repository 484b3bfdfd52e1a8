/*
 * Gson target for the top level of a movie details response. The mainResource key binds to a
 * main-resource object, whose resource key in turn holds the movie fields. Callers reach the
 * details through getVODMovieDetailsMainResource().getVodMovieDetails(). Because the constructor
 * creates the main resource up front, that first step returns an object even when the JSON lacks
 * the key.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.movie.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPBasicResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.movie.data.QPVODMovieDetailsMainResourceDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.movie.data.QPVODMovieDetailsResponseDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A brainless class that serves the purpose of mapping the GSON representation of VOD response
 * to the {@link QPVODMovieDetailsResponseDTO} object.
 */
public class QPVODMovieDetailsResponseGSON extends QPBasicResponseGSON implements QPVODMovieDetailsResponseDTO {
    @Expose
    @SerializedName("mainResource")
    private QPVODMovieDetailsMainResourceGSON vodMovieDetailsMainResourceGSON;

    /**
     * Pre-creates the main resource so that a response without a mainResource key still yields a
     * non-null main resource whose details getter returns an object.
     */
    public QPVODMovieDetailsResponseGSON() {
        vodMovieDetailsMainResourceGSON = new QPVODMovieDetailsMainResourceGSON();
    }

    @Override
    public QPVODMovieDetailsMainResourceDTO getVODMovieDetailsMainResource() {
        return vodMovieDetailsMainResourceGSON;
    }
}
