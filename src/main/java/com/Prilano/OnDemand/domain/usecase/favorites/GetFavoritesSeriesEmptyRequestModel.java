package com.Prilano.OnDemand.domain.usecase.favorites;

/**
 * The favorite request of a series-details request that names no series.
 */
public final class GetFavoritesSeriesEmptyRequestModel {

    public static final GetFavoriteSeriesRequestModel EMPTY = GetFavoriteSeriesRequestModel.EMPTY;

    private GetFavoritesSeriesEmptyRequestModel() {
    }
}
