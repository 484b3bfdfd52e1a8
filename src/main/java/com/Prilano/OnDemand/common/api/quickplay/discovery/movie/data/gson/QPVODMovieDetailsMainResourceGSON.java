package com.Prilano.OnDemand.common.api.quickplay.discovery.movie.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.discovery.movie.data.QPVODMovieDetailsDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.movie.data.QPVODMovieDetailsMainResourceDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A brainless class that serves the purpose of mapping the GSON representation of VOD main resource
 * to the {@link QPVODMovieDetailsMainResourceDTO} object.
 */
public class QPVODMovieDetailsMainResourceGSON implements QPVODMovieDetailsMainResourceDTO {
    @Expose
    @SerializedName("resource")
    private QPVODMovieDetailsResourceGSON vodMovieDetailsResourceGSON;

    /**
     * Gson keeps this default when "resource" is absent, so getVodMovieDetails returns an empty
     * resource instead of null. An explicit JSON null still yields null.
     */
    public QPVODMovieDetailsMainResourceGSON() {
        vodMovieDetailsResourceGSON = new QPVODMovieDetailsResourceGSON();
    }

    @Override
    public QPVODMovieDetailsDTO getVodMovieDetails() {
        return vodMovieDetailsResourceGSON;
    }
}
