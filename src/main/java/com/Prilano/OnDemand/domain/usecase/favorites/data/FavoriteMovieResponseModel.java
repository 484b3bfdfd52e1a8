/*
 * The movie kind of favorite. On top of the shared base it exposes the movie id, entitlements, an
 * availability flag and the request that loads the movie's VOD details.
 */
package com.Prilano.OnDemand.domain.usecase.favorites.data;

import com.Prilano.OnDemand.domain.data.movie.identity.MovieId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.usecase.movie.GetVODMovieDetailsRequestModel;

public abstract class FavoriteMovieResponseModel extends FavoriteableResponseModel {
    public abstract Entitlements getEntitlements();

    public abstract MovieId getMovieId();

    public abstract boolean isAvailable();

    public abstract GetVODMovieDetailsRequestModel getVodDetailsRequest();
}
