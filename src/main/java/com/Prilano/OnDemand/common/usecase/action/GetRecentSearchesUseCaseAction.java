/*
 * Adapts a recent-searches use case to the Action interface: the base class execute logs, then
 * this class calls get on the wrapped use case.
 */
package com.Prilano.OnDemand.common.usecase.action;

import com.Prilano.OnDemand.domain.usecase.search.GetRecentSearchesRequestModel;
import com.Prilano.OnDemand.domain.usecase.search.GetRecentSearchesResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.GetRecentSearchesUseCase;

public class GetRecentSearchesUseCaseAction
        extends UseCaseAction<GetRecentSearchesUseCase, GetRecentSearchesRequestModel, GetRecentSearchesResponseModel> {

    public GetRecentSearchesUseCaseAction(GetRecentSearchesUseCase useCase) {
        super(useCase);
    }

    @Override
    protected GetRecentSearchesResponseModel executeUseCase(GetRecentSearchesRequestModel request) {
        // The request model is not passed on, because get takes no arguments, so fields in the
        // request do not affect the result.
        return getUseCase().get();
    }
}
