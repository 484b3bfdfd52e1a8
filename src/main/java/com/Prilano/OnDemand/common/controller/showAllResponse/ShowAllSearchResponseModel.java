/*
 * A show-all model for search. It stores the search response given to createResponseModel and
 * returns it as the next response. Equality and hashing depend only on that stored response.
 */
package com.Prilano.OnDemand.common.controller.showAllResponse;

import com.Prilano.OnDemand.domain.usecase.search.SearchResponse;

public class ShowAllSearchResponseModel extends ShowAllResponseModel<SearchResponse> {


    /**
     * This field has package access and is null until createResponseModel sets it. Later calls
     * replace it.
     */
    SearchResponse searchResponseModel;

    public ShowAllSearchResponseModel(String key, String title, boolean shouldShowInnerTitle) {
        super(key, title, shouldShowInnerTitle);
    }

    @Override
    public <R> R accept(ShowAllResponseModelVisitor<R> visitor) {
        return visitor.visit(this);
    }

    @Override
    public void createResponseModel(SearchResponse searchResponseModel) {
        this.searchResponseModel = searchResponseModel;
    }

    @Override
    public SearchResponse getNextResponseModel() {
        return searchResponseModel;
    }

    /**
     * Key, title and the inner-title flag are ignored, so only the stored search response decides
     * equality.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ShowAllSearchResponseModel that = (ShowAllSearchResponseModel) o;

        return searchResponseModel != null ? searchResponseModel.equals(that.searchResponseModel) : that.searchResponseModel == null;

    }

    /**
     * Gives 0 when nothing is stored, which keeps it consistent with equals.
     */
    @Override
    public int hashCode() {
        return searchResponseModel != null ? searchResponseModel.hashCode() : 0;
    }
}
