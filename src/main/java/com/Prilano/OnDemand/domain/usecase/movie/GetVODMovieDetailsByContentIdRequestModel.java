/*
 * A details request that names a movie by its id and may also carry a favorite lookup request. It
 * dispatches to visitByContentId. Equality and hash use only movieId, so two requests for the same
 * movie with different favorite requests are equal. The constructor is package-private, and
 * outside callers get instances from GetVODMovieDetailsBuilder.
 */
package com.Prilano.OnDemand.domain.usecase.movie;

import com.Prilano.OnDemand.domain.data.movie.identity.MovieId;
import com.Prilano.OnDemand.domain.usecase.favorites.GetFavoriteMovieRequestModel;

/**
 * Movie content id based Request Model
 */
class GetVODMovieDetailsByContentIdRequestModel extends GetVODMovieDetailsRequestModel {

    MovieId movieId;
    final GetFavoriteMovieRequestModel favoriteMovieRequest;

    @Override
    public final GetFavoriteMovieRequestModel getFavoriteMovieRequest() {
        return favoriteMovieRequest;
    }

    @Override
    protected final <K> K accept(GetVODMovieDetailsRequestVisitor<K> visitor) {
        return visitor.visitByContentId(this);
    }

    GetVODMovieDetailsByContentIdRequestModel(MovieId movieId, GetFavoriteMovieRequestModel favoriteMovieRequest) {
        this.movieId = movieId;
        this.favoriteMovieRequest = favoriteMovieRequest;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GetVODMovieDetailsByContentIdRequestModel that = (GetVODMovieDetailsByContentIdRequestModel) o;
        // The builder substitutes MovieId.NULL for a missing id, so built instances never hit a
        // null movieId here.
        return movieId.equals(that.movieId);
    }

    @Override
    public int hashCode() {
        return movieId.hashCode();
    }
}
