/*
 * A page of search results with more pages to follow. The base class receives the page's elements
 * and the SearchRequestModel, and this class adds the overall results model and a position. accept
 * calls onNonLastPage.
 */
package com.Prilano.OnDemand.domain.usecase.search;

import com.Prilano.OnDemand.domain.usecase.dependency.GetNonLastPaginatedElementsResponseModelAbs;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchResultResponseModel;

import java.util.List;

public class SearchNonLastPaginatedResponseModel extends GetNonLastPaginatedElementsResponseModelAbs<SearchResultResponseModel, SearchRequestModel> implements SearchResponse {
    public final SearchResultsResponseModel results;
    /**
     * Package-private, and not part of equality or the hash.
     */
    int position;

    @Override
    public final <R> R accept(SearchResponseVisitor<R> searchResponseVisitor) {
        return searchResponseVisitor.onNonLastPage(this);
    }

    public SearchNonLastPaginatedResponseModel(List<SearchResultResponseModel> list, SearchResultsResponseModel searchResultsResponseModel, SearchRequestModel searchRequestModel, int position) {
        super(list, searchRequestModel);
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
        SearchNonLastPaginatedResponseModel searchNonLastPaginatedResponseModel = (SearchNonLastPaginatedResponseModel) obj;
        // Compares elements, lastPage and results by reference with !=, so equality requires the
        // same three objects. Position is ignored.
        if (this.elements != searchNonLastPaginatedResponseModel.elements || this.lastPage != searchNonLastPaginatedResponseModel.lastPage || this.results != searchNonLastPaginatedResponseModel.results) {
            isEqual = false;
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        // Sums the three hashes, so elements, lastPage and results must all be non-null.
        return (this.elements.hashCode() + this.lastPage.hashCode()) + this.results.hashCode();
    }
}
