/*
 * Port for storing recent searches; all three operations hand back a list that the interactors map
 * into a response.
 */
package com.Prilano.OnDemand.domain.usecase.search;

import java.util.List;

public interface RecentSearchesGateway {

    List<RecentSearch> getRecentSearches();

    List<RecentSearch> clearRecentSearches();

    List<RecentSearch> addRecentSearch(RecentSearch recentSearch);
}
