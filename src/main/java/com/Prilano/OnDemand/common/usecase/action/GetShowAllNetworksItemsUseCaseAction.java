/*
 * Exposes a Fetcher of paginated network items as an Action. The inherited execute logs, then the
 * request model goes straight to fetch and its paginated response is returned.
 */
package com.Prilano.OnDemand.common.usecase.action;

import com.Prilano.OnDemand.domain.usecase.networks.Fetcher;
import com.Prilano.OnDemand.domain.usecase.networks.GetPaginatedNetworkRequestModel;
import com.Prilano.OnDemand.domain.usecase.networks.GetPaginatedNetworkResponseModel;

public class GetShowAllNetworksItemsUseCaseAction extends UseCaseAction<Fetcher,
        GetPaginatedNetworkRequestModel, GetPaginatedNetworkResponseModel> {

    public GetShowAllNetworksItemsUseCaseAction(Fetcher useCase) {
        super(useCase);
    }

    @Override
    protected GetPaginatedNetworkResponseModel executeUseCase(GetPaginatedNetworkRequestModel request) {
        // Any paging values travel inside the request model, and nothing here checks or changes
        // them.
        return getUseCase().fetch(request);
    }
}
