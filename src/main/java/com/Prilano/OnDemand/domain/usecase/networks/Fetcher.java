package com.Prilano.OnDemand.domain.usecase.networks;

/**
 * Fetches one page of the networks of a container ("show all networks").
 */
public interface Fetcher {
    GetPaginatedNetworkResponseModel fetch(GetPaginatedNetworkRequestModel request);
}
