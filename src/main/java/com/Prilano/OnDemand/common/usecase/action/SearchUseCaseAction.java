/*
 * Lets a SearchRepository serve as the object behind an Action, forwarding each request model to
 * search and returning the SearchResponse, with logging from the base class around the call.
 */
package com.Prilano.OnDemand.common.usecase.action;

import com.Prilano.OnDemand.domain.usecase.search.SearchRepository;
import com.Prilano.OnDemand.domain.usecase.search.SearchRequestModel;
import com.Prilano.OnDemand.domain.usecase.search.SearchResponse;

public class SearchUseCaseAction extends UseCaseAction<SearchRepository, SearchRequestModel, SearchResponse> {

    public SearchUseCaseAction(SearchRepository useCase) {
        super(useCase);
    }

    @Override
    protected SearchResponse executeUseCase(SearchRequestModel searchRequestModel) {
        return getUseCase().search(searchRequestModel);
    }
}
