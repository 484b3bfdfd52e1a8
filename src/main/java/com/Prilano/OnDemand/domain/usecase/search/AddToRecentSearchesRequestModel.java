/*
 * Asks for one RecentSearch to be added to the recent searches; two requests are equal when their
 * searches are equal.
 */
package com.Prilano.OnDemand.domain.usecase.search;

import com.Prilano.OnDemand.domain.usecase.RequestModel;

public class AddToRecentSearchesRequestModel extends RequestModel {
    /**
     * Must be non-null, because equals and hashCode dereference it without a check.
     */
    final RecentSearch recentSearch;

    public AddToRecentSearchesRequestModel(RecentSearch recentSearch) {
        this.recentSearch = recentSearch;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return this.recentSearch.equals(((AddToRecentSearchesRequestModel) obj).recentSearch);
    }

    @Override
    public int hashCode() {
        return this.recentSearch.hashCode();
    }
}
