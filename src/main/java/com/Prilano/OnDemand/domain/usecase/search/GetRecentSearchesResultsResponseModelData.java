/*
 * Concrete recent-searches result that keeps the list it is given and compares by list equality.
 * Code in this package builds it through the package-private constructor, which forwards to the
 * private one.
 */
package com.Prilano.OnDemand.domain.usecase.search;

import com.Prilano.OnDemand.domain.usecase.search.data.SearchPayloadHolder;

import java.util.List;

public class GetRecentSearchesResultsResponseModelData extends GetRecentSearchesResultsResponseModel {
    private List<SearchPayloadHolder> results;

    public static final class ResultsHolder {
        List<SearchPayloadHolder> items;
    }

    GetRecentSearchesResultsResponseModelData(List list, byte b) {
        this(list);
    }

    /**
     * Keeps a reference to the list, so later changes to that list show through getResults, equals
     * and hashCode.
     */
    private GetRecentSearchesResultsResponseModelData(List<SearchPayloadHolder> list) {
        this.results = list;
    }

    @Override
    public final List<SearchPayloadHolder> getResults() {
        return this.results;
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEqual = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetRecentSearchesResultsResponseModelData getRecentSearchesResultsResponseModelData = (GetRecentSearchesResultsResponseModelData) obj;
        List<SearchPayloadHolder> list = this.results;
        // Null-aware: two null lists are equal. Otherwise List.equals compares the elements in
        // order.
        if (list != null) {
            isEqual = list.equals(getRecentSearchesResultsResponseModelData.results);
        } else if (getRecentSearchesResultsResponseModelData.results != null) {
            isEqual = false;
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        List<SearchPayloadHolder> list = this.results;
        // A null list hashes to 0, which matches equals.
        return list != null ? list.hashCode() : 0;
    }
}
