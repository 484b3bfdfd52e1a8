/*
 * Response meaning that there are no recent searches. accept calls onEmpty with no payload, and
 * all instances are equal with hash 0.
 */
package com.Prilano.OnDemand.domain.usecase.search;

public final class GetRecentSearchesEmptyResponseModel extends GetRecentSearchesResponseModel {
    /**
     * Package-private, so code outside this package uses GetRecentSearchesResponseModel.EMPTY.
     */
    GetRecentSearchesEmptyResponseModel() {
    }

    @Override
    public final boolean equals(Object obj) {
        return obj != null && obj.getClass().equals(getClass());
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final <R> R accept(RecentSearchesResultVisitor<R> recentSearchesResultVisitor) {
        return recentSearchesResultVisitor.onEmpty();
    }
}
