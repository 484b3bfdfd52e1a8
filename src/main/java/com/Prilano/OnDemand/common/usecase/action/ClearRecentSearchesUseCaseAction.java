/*
 * Runs the clear-recent-searches use case as a UseCaseAction. It returns the recent-searches
 * response that clear produces, which is the same response type the add action in this package
 * returns.
 */
package com.Prilano.OnDemand.common.usecase.action;

import com.Prilano.OnDemand.domain.usecase.search.ClearRecentSearchesRequestModel;
import com.Prilano.OnDemand.domain.usecase.search.ClearRecentSearchesUseCase;
import com.Prilano.OnDemand.domain.usecase.search.GetRecentSearchesResponseModel;

public class ClearRecentSearchesUseCaseAction
        extends UseCaseAction<ClearRecentSearchesUseCase, ClearRecentSearchesRequestModel, GetRecentSearchesResponseModel> {

    public ClearRecentSearchesUseCaseAction(ClearRecentSearchesUseCase clearRecentSearchesUseCase) {
        super(clearRecentSearchesUseCase);
    }

    @Override
    protected GetRecentSearchesResponseModel executeUseCase(ClearRecentSearchesRequestModel requestModel) {
        // clear() takes no arguments, so nothing from the request model reaches the use case.
        return getUseCase().clear();
    }

}
