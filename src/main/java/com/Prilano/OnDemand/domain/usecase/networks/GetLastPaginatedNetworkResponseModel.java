/*
 * Holds the final page of networks, with no request for a following page. Visitors receive it
 * through onLast. Equality and hash depend only on the element list.
 */
package com.Prilano.OnDemand.domain.usecase.networks;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.data.CuratedItemResponseModel;
import java.util.List;

/**
 * The last page of networks.
 */
public final class GetLastPaginatedNetworkResponseModel extends ResponseModel implements GetPaginatedNetworkResponseModel {
    public final List<CuratedItemResponseModel> elements;

    public GetLastPaginatedNetworkResponseModel(List<CuratedItemResponseModel> elements) {
        this.elements = elements;
    }

    @Override
    public <T> T accept(Visitor<T> visitor) {
        // Passes itself so the visitor can read elements without a cast.
        return visitor.onLast(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GetLastPaginatedNetworkResponseModel that = (GetLastPaginatedNetworkResponseModel) o;
        // A null list equals only another null list, and an empty list equals any other empty
        // list.
        return (elements != null ? elements.equals(that.elements) : that.elements == null);
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + (elements != null ? elements.hashCode() : 0);
        return result;
    }
}
