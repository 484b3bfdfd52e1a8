/*
 * Final page of search results. It holds the page's elements through the paginated base class,
 * plus the overall results model and a position, and it calls onLastPage when visited.
 */
package com.Prilano.OnDemand.domain.usecase.search;

import com.Prilano.OnDemand.domain.usecase.channel.GetLastPaginatedElementsResponseModelAbs;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchResultResponseModel;

import java.util.List;

public class SearchLastPaginatedResponseModel extends GetLastPaginatedElementsResponseModelAbs<SearchResultResponseModel> implements SearchResponse {
    public final SearchResultsResponseModel results;
    /**
     * Package-private, and ignored by both equals and hashCode.
     */
    int position;

    @Override
    public final <R> R accept(SearchResponseVisitor<R> searchResponseVisitor) {
        return searchResponseVisitor.onLastPage(this);
    }

    public SearchLastPaginatedResponseModel(List<SearchResultResponseModel> list, SearchResultsResponseModel searchResultsResponseModel, int position) {
        super(list);
        this.results = searchResultsResponseModel;
        this.position = position;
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
        SearchLastPaginatedResponseModel searchLastPaginatedResponseModel = (SearchLastPaginatedResponseModel) obj;
        // Compares elements and results by reference with !=, so two models are equal only when
        // they share the same list and results objects. Position is not compared.
        if (this.elements != searchLastPaginatedResponseModel.elements || this.results != searchLastPaginatedResponseModel.results) {
            isEqual = false;
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        // Adds the two hashes together; both fields must be non-null here.
        return this.elements.hashCode() + this.results.hashCode();
    }
}
