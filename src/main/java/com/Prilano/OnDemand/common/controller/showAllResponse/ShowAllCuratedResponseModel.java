/*
 * A show-all model for curated containers that keeps the last container-items response handed to
 * it and returns it as the next response. Equality and hashing depend only on that stored
 * response.
 */
package com.Prilano.OnDemand.common.controller.showAllResponse;

import com.Prilano.OnDemand.domain.usecase.container.GetContainerItemsResponseModel;

public class ShowAllCuratedResponseModel extends ShowAllResponseModel<GetContainerItemsResponseModel> {


    /**
     * This is null until createResponseModel runs, and each call replaces the previous value.
     */
    private GetContainerItemsResponseModel getContainerItemsResponseModel;

    public ShowAllCuratedResponseModel(String key, String title, boolean shouldShowInnerTitle) {
        super(key, title, shouldShowInnerTitle);
    }

    @Override
    public <R> R accept(ShowAllResponseModelVisitor<R> visitor) {
        return visitor.visit(this);
    }

    @Override
    public void createResponseModel(GetContainerItemsResponseModel getContainerItemsResponseModel) {
        this.getContainerItemsResponseModel = getContainerItemsResponseModel;
    }

    @Override
    public GetContainerItemsResponseModel getNextResponseModel() {
        return this.getContainerItemsResponseModel;
    }

    /**
     * Key, title and the inner-title flag are not compared. For example, two new instances with
     * different titles are equal because both stored responses are still null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ShowAllCuratedResponseModel that = (ShowAllCuratedResponseModel) o;

        return getContainerItemsResponseModel != null ? getContainerItemsResponseModel.equals(that.getContainerItemsResponseModel) : that.getContainerItemsResponseModel == null;

    }

    /**
     * Returns 0 when nothing is stored, so instances that equals treats as equal get matching
     * hashes.
     */
    @Override
    public int hashCode() {
        return getContainerItemsResponseModel != null ? getContainerItemsResponseModel.hashCode() : 0;
    }
}
