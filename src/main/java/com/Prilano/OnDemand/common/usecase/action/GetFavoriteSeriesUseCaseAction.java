/*
 * Gets favorite series through GetFavoritesUseCaseFactory as a UseCaseAction, forwarding the
 * series request model to forSeries and returning its GetFavoritesResponse.
 */
package com.Prilano.OnDemand.common.usecase.action;

import com.Prilano.OnDemand.domain.usecase.favorites.GetFavoriteSeriesRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.GetFavoritesResponse;
import com.Prilano.OnDemand.domain.usecase.favorites.GetFavoritesUseCaseFactory;

public class GetFavoriteSeriesUseCaseAction
        extends UseCaseAction<GetFavoritesUseCaseFactory, GetFavoriteSeriesRequestModel, GetFavoritesResponse> {


    public GetFavoriteSeriesUseCaseAction(GetFavoritesUseCaseFactory addFavoriteMovieUseCase) {
        super(addFavoriteMovieUseCase);
    }

    @Override
    protected GetFavoritesResponse executeUseCase(GetFavoriteSeriesRequestModel requestModel) {

        // This uses the same factory type as the movie action. Only the method called and the
        // request type differ.
        return getUseCase().forSeries(requestModel);
    }

}
