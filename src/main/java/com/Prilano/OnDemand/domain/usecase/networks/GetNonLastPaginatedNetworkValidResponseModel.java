/*
 * Holds one page of networks for container name, together with the request for the next page, and
 * is sent to visitors through onNonLast. Equality covers elements, the inherited lastPage and
 * name.
 */
package com.Prilano.OnDemand.domain.usecase.networks;

import com.Prilano.OnDemand.domain.usecase.container.data.CuratedItemResponseModel;
import com.Prilano.OnDemand.domain.usecase.dependency.GetNonLastPaginatedElementsResponseModelAbs;
import java.util.List;

/**
 * A page of networks of container name with more to follow; lastPage is the request for the next
 * page.
 */
public final class GetNonLastPaginatedNetworkValidResponseModel extends GetNonLastPaginatedElementsResponseModelAbs<CuratedItemResponseModel, GetPaginatedNetworkRequestModel> implements GetPaginatedNetworkResponseModel {
    public final String name;

    public GetNonLastPaginatedNetworkValidResponseModel(String name, List<CuratedItemResponseModel> elements,
                                                        GetPaginatedNetworkRequestModel nextPage) {
        // Hands the elements and the next-page request to the shared paginated base class, which
        // holds them for equals and for callers.
        super(elements, nextPage);
        this.name = name;
    }

    @Override
    public <T> T accept(Visitor<T> visitor) {
        return visitor.onNonLast(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GetNonLastPaginatedNetworkValidResponseModel that = (GetNonLastPaginatedNetworkValidResponseModel) o;
        return (elements != null ? elements.equals(that.elements) : that.elements == null)
                && (lastPage != null ? lastPage.equals(that.lastPage) : that.lastPage == null)
                && (name != null ? name.equals(that.name) : that.name == null);
    }

    @Override
    public int hashCode() {
        // Leaves lastPage out of the hash. Pages that differ only in their next request therefore
        // hash alike, but equals still tells them apart, so hashing stays consistent with
        // equality.
        int result = elements != null ? elements.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }
}
