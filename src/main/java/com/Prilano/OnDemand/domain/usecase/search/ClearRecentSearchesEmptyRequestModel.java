/*
 * Clear request that carries no data: every instance equals every other instance of this class,
 * and all of them hash to 0.
 */
package com.Prilano.OnDemand.domain.usecase.search;

public final class ClearRecentSearchesEmptyRequestModel extends ClearRecentSearchesRequestModel {
    @Override
    public final boolean equals(Object obj) {
        return obj != null && obj.getClass().equals(getClass());
    }

    @Override
    public final int hashCode() {
        return 0;
    }
}
