/*
 * Search outcome for a failed search. accept calls onError with this instance, and all instances
 * are equal to each other and hash to 0.
 */
package com.Prilano.OnDemand.domain.usecase.search;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;

public final class SearchErrorResponseModel extends ResponseModel implements SearchResponse {
    /**
     * The package-private constructor limits creation to the search package.
     */
    SearchErrorResponseModel() {
    }

    @Override
    public final <R> R accept(SearchResponseVisitor<R> searchResponseVisitor) {
        return searchResponseVisitor.onError(this);
    }

    @Override
    public final boolean equals(Object obj) {
        return obj != null && obj.getClass().equals(getClass());
    }

    @Override
    public final int hashCode() {
        return 0;
    }
}
