/*
 * Double-dispatch callback: each favorite data class in this package calls the one method that
 * matches its kind.
 */
package com.Prilano.OnDemand.domain.usecase.favorites.data;

public interface FavoriteResponseVisitor<R> {
    R visitChannel(FavoriteChannelResponseModel favoriteChannelResponseModel);

    R visitMovie(FavoriteMovieResponseModel favoriteMovieResponseModel);

    R visitSeries(FavoriteSeriesResponseModel favoriteSeriesResponseModel);
}
