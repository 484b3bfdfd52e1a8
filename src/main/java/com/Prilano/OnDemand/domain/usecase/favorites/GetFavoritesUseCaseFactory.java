/*
 * Produces a favorite-state check result for a movie request or a series request.
 */
package com.Prilano.OnDemand.domain.usecase.favorites;

public interface GetFavoritesUseCaseFactory {
    GetFavoritesResponse forMovie(GetFavoriteMovieRequestModel request);

    GetFavoritesResponse forSeries(GetFavoriteSeriesRequestModel request);
}
