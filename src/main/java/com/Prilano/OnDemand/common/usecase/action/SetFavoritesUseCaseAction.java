/*
 * Adapts a set-favorites use case to the Action interface. The inherited execute logs, then the
 * request model goes to the use case's execute and the SetFavoritesResult is returned.
 */
package com.Prilano.OnDemand.common.usecase.action;

import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoritesRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoritesResult;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoritesUseCase;

public class SetFavoritesUseCaseAction extends UseCaseAction<SetFavoritesUseCase, SetFavoritesRequestModel, SetFavoritesResult> {

    public SetFavoritesUseCaseAction(SetFavoritesUseCase useCase) {
        super(useCase);
    }

    @Override
    protected SetFavoritesResult executeUseCase(SetFavoritesRequestModel request) {
        // A null result would throw in the base class logging.
        return getUseCase().execute(request);
    }
}
