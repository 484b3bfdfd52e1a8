/*
 * A show-all model for networks, built with a fixed NetworkSectionType. createResponseModel stores
 * a paginated network response and getNextResponseModel returns it. Equality and hashing look only
 * at that stored response. The section type, key and title play no part in either, so models from
 * different sections holding the same response compare as equal.
 */
package com.Prilano.OnDemand.common.controller.showAllResponse;

import com.Prilano.OnDemand.domain.usecase.navigation.networks.NetworkSectionType;
import com.Prilano.OnDemand.domain.usecase.networks.GetPaginatedNetworkResponseModel;

public class ShowAllNetworksResponseModel extends ShowAllResponseModel<GetPaginatedNetworkResponseModel> {


    /**
     * This field has package access and is null until createResponseModel is first called.
     */
    GetPaginatedNetworkResponseModel getPaginatedNetworkResponseModel;
    /**
     * The section type is set once by the constructor and has no setter.
     */
    private NetworkSectionType networkSectionType;


    public ShowAllNetworksResponseModel(String key, String title, boolean shouldShowInnerTitle, NetworkSectionType networkSectionType) {
        super(key, title, shouldShowInnerTitle);
        this.networkSectionType = networkSectionType;
    }

    @Override
    public <R> R accept(ShowAllResponseModelVisitor<R> visitor) {
        return visitor.visit(this);
    }

    /**
     * Each call overwrites the previous response, with no merging of pages.
     */
    @Override
    public void createResponseModel(GetPaginatedNetworkResponseModel paginatedNetworkResponseModel) {
        this.getPaginatedNetworkResponseModel = paginatedNetworkResponseModel;
    }

    @Override
    public GetPaginatedNetworkResponseModel getNextResponseModel() {
        return getPaginatedNetworkResponseModel;
    }

    public NetworkSectionType getNetworkSectionType() {
        return networkSectionType;
    }


    /**
     * The section type is not compared. For example, two models for different sections that have
     * both stored nothing are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ShowAllNetworksResponseModel that = (ShowAllNetworksResponseModel) o;

        return getPaginatedNetworkResponseModel != null ? getPaginatedNetworkResponseModel.equals(that.getPaginatedNetworkResponseModel) : that.getPaginatedNetworkResponseModel == null;

    }

    /**
     * Uses 0 for a null response, which matches how equals treats null.
     */
    @Override
    public int hashCode() {
        return getPaginatedNetworkResponseModel != null ? getPaginatedNetworkResponseModel.hashCode() : 0;
    }
}
