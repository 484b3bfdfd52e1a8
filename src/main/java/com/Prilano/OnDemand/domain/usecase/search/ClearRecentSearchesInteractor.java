/*
 * Clears recent searches through the gateway and maps whatever list it returns into a response
 * model. An exception from the gateway yields the shared empty response instead of propagating.
 */
package com.Prilano.OnDemand.domain.usecase.search;

import java.util.List;

public final class ClearRecentSearchesInteractor implements ClearRecentSearchesUseCase {

    private final RecentSearchesGateway gateway;

    public ClearRecentSearchesInteractor(RecentSearchesGateway gateway) {
        this.gateway = gateway;
    }

    @Override
    public final GetRecentSearchesResponseModel clear() {
        List<RecentSearch> recentSearches;
        try {
            recentSearches = gateway.clearRecentSearches();
        } catch (Exception e) {
            return GetRecentSearchesResponseModel.EMPTY;
        }

        return RecentSearchesMapper.toResponseModel(recentSearches);
    }
}
