/*
 * Search-result contract for on-demand movies, adding a details request, a playability flag and a
 * release year to the common fields.
 */
package com.Prilano.OnDemand.domain.usecase.search.data;

import com.Prilano.OnDemand.domain.usecase.movie.GetVODMovieDetailsRequestModel;

public abstract class SearchVODMovieResponseModel extends SearchResultResponseModel {
    public abstract GetVODMovieDetailsRequestModel getDetailsRequest();

    public abstract boolean isPlayable();

    public abstract int getReleaseYear();
}
