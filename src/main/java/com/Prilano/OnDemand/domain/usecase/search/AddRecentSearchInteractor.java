/*
 * Adds a search term through the recent-searches gateway and maps the list it returns into a
 * response model. Any exception yields the shared empty response, including one from a null
 * request, since the field read sits inside the try.
 */
package com.Prilano.OnDemand.domain.usecase.search;

import java.util.List;

public final class AddRecentSearchInteractor implements AddRecentSearchUseCase {

    private final RecentSearchesGateway gateway;

    public AddRecentSearchInteractor(RecentSearchesGateway gateway) {
        this.gateway = gateway;
    }

    @Override
    public final GetRecentSearchesResponseModel add(AddToRecentSearchesRequestModel request) {
        List<RecentSearch> recentSearches = null;
        try {
            recentSearches = gateway.addRecentSearch(request.recentSearch);
        } catch (Exception e) {
            return GetRecentSearchesResponseModel.EMPTY;
        }

        return RecentSearchesMapper.toResponseModel(recentSearches);
    }
}
