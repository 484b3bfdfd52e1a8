/*
 * Reads the recent searches from the gateway and maps them into a response model. A gateway
 * exception, or a null or empty list passed to the mapper, gives the shared empty response.
 */
package com.Prilano.OnDemand.domain.usecase.search;

import java.util.List;

public final class GetRecentSearchesInteractor implements GetRecentSearchesUseCase {

    private final RecentSearchesGateway gateway;

    public GetRecentSearchesInteractor(RecentSearchesGateway gateway) {
        this.gateway = gateway;
    }

    @Override
    public final GetRecentSearchesResponseModel get() {
        List<RecentSearch> recentSearches = null;
        try {
            recentSearches = gateway.getRecentSearches();
        } catch (Exception e) {
            return GetRecentSearchesResponseModel.EMPTY;
        }

        return RecentSearchesMapper.toResponseModel(recentSearches);
    }
}
