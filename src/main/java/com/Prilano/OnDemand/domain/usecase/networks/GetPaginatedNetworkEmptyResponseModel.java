/*
 * Marks a networks page fetch that found nothing: visitors get onEmpty with no argument, and all
 * instances of exactly this class are equal and share one hash.
 */
package com.Prilano.OnDemand.domain.usecase.networks;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;

/**
 * A page without networks.
 */
public final class GetPaginatedNetworkEmptyResponseModel extends ResponseModel implements GetPaginatedNetworkResponseModel {

    public GetPaginatedNetworkEmptyResponseModel() {
    }

    @Override
    public <T> T accept(Visitor<T> visitor) {
        return visitor.onEmpty();
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}
