/*
 * Gets favorite movies through GetFavoritesUseCaseFactory as a UseCaseAction: the movie request
 * goes to forMovie, and its GetFavoritesResponse is returned.
 */
package com.Prilano.OnDemand.common.usecase.action;

import com.Prilano.OnDemand.domain.usecase.favorites.GetFavoriteMovieRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.GetFavoritesResponse;
import com.Prilano.OnDemand.domain.usecase.favorites.GetFavoritesUseCaseFactory;

public class GetFavoriteMovieUseCaseAction
        extends UseCaseAction<GetFavoritesUseCaseFactory, GetFavoriteMovieRequestModel, GetFavoritesResponse> {


    public GetFavoriteMovieUseCaseAction(GetFavoritesUseCaseFactory getFavoriteMovieUseCase) {
        super(getFavoriteMovieUseCase);
    }

    @Override
    protected GetFavoritesResponse executeUseCase(GetFavoriteMovieRequestModel requestModel) {

        // GetFavoriteSeriesUseCaseAction wraps the same factory type and calls forSeries, so both
        // actions return the same response type.
        return getUseCase().forMovie(requestModel);
    }

}
