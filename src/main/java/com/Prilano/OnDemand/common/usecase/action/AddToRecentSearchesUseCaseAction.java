/*
 * Runs AddRecentSearchUseCase as a UseCaseAction. executeUseCase hands the request model to add
 * and returns that call's GetRecentSearchesResponseModel, so callers get back a recent-searches
 * response rather than a plain acknowledgement.
 */
package com.Prilano.OnDemand.common.usecase.action;

import com.Prilano.OnDemand.domain.usecase.search.AddRecentSearchUseCase;
import com.Prilano.OnDemand.domain.usecase.search.AddToRecentSearchesRequestModel;
import com.Prilano.OnDemand.domain.usecase.search.GetRecentSearchesResponseModel;

public class AddToRecentSearchesUseCaseAction
        extends UseCaseAction<AddRecentSearchUseCase, AddToRecentSearchesRequestModel, GetRecentSearchesResponseModel> {

    public AddToRecentSearchesUseCaseAction(AddRecentSearchUseCase addToRecentSearchesUseCase) {
        super(addToRecentSearchesUseCase);
    }

    @Override
    protected GetRecentSearchesResponseModel executeUseCase(AddToRecentSearchesRequestModel requestModel) {
        // add's result is returned directly, with no null check or mapping.
        return getUseCase().add(requestModel);
    }

}
