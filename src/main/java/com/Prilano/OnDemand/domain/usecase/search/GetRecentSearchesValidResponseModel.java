/*
 * Recent-searches response that holds results. accept calls onValid with this instance, and
 * equality follows the wrapped results model.
 */
package com.Prilano.OnDemand.domain.usecase.search;

public class GetRecentSearchesValidResponseModel extends GetRecentSearchesResponseModel {
    public GetRecentSearchesResultsResponseModel results;

    @Override
    public final <R> R accept(RecentSearchesResultVisitor<R> recentSearchesResultVisitor) {
        return recentSearchesResultVisitor.onValid(this);
    }

    public GetRecentSearchesValidResponseModel(GetRecentSearchesResultsResponseModel getRecentSearchesResultsResponseModel) {
        this.results = getRecentSearchesResultsResponseModel;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // results must be non-null here and in hashCode, because both dereference it directly.
        return this.results.equals(((GetRecentSearchesValidResponseModel) obj).results);
    }

    @Override
    public int hashCode() {
        return this.results.hashCode();
    }
}
