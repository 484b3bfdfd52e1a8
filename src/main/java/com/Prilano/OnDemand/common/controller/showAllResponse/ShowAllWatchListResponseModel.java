/*
 * A watch-list show-all model that keeps no favorites response and always gives null as its next
 * response.
 */
package com.Prilano.OnDemand.common.controller.showAllResponse;

import com.Prilano.OnDemand.domain.usecase.favorites.GetAllFavoritesResponse;

public class ShowAllWatchListResponseModel extends ShowAllResponseModel<GetAllFavoritesResponse> {

    public ShowAllWatchListResponseModel(String key, String title, boolean shouldShowInnerTitle) {
        super(key, title, shouldShowInnerTitle);
    }

    @Override
    public <R> R accept(ShowAllResponseModelVisitor<R> visitor) {
        return visitor.visit(this);
    }

    /**
     * The favorites response is discarded, so nothing changes the result of getNextResponseModel.
     */
    @Override
    public void createResponseModel(GetAllFavoritesResponse allFavoritesResponse) {

    }

    /**
     * Callers get null here, not an empty response.
     */
    @Override
    public GetAllFavoritesResponse getNextResponseModel() {
        return null;
    }


    /**
     * Only the same instance is equal, and the constant hash code is consistent with that.
     */
    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    @Override
    public int hashCode() {
        return 0;
    }
}
