/*
 * Runs GetAllFavoritesUseCase as a UseCaseAction, passing the request model straight to execute
 * and returning the GetAllFavoritesResponse it yields.
 */
package com.Prilano.OnDemand.common.usecase.action;

import com.Prilano.OnDemand.domain.usecase.favorites.GetAllFavoritesRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.GetAllFavoritesResponse;
import com.Prilano.OnDemand.domain.usecase.favorites.GetAllFavoritesUseCase;

public class GetAllFavoritesUseCaseAction
        extends UseCaseAction<GetAllFavoritesUseCase, GetAllFavoritesRequestModel, GetAllFavoritesResponse> {

    public GetAllFavoritesUseCaseAction(GetAllFavoritesUseCase getAllFavoritesUseCase) {
        super(getAllFavoritesUseCase);
    }

    @Override
    protected GetAllFavoritesResponse executeUseCase(GetAllFavoritesRequestModel requestModel) {

        // Unlike the history action, this execute call takes the request model, so its fields do
        // reach the use case.
        return getUseCase().execute(requestModel);
    }

}
