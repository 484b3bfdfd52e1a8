/*
 * Result for a page that has more pages after it. The key and item list are held by the paginated
 * base, and the list and request are also passed on to the generic non-last base. accept
 * dispatches to the visitor's non-last-page overload.
 */
package com.Prilano.OnDemand.domain.usecase.container;

import com.Prilano.OnDemand.domain.usecase.container.data.CuratedItemResponseModel;

import java.util.List;

public class GetNonLastPaginatedContainerItemsValidResponseModel extends GetPaginatedContainerItemsBaseResponseModel {
    public GetNonLastPaginatedContainerItemsValidResponseModel(String key, List<CuratedItemResponseModel> list, GetPaginatedContainerItemsRequestModel getPaginatedContainerItemsRequestModel) {
        super(key, list, getPaginatedContainerItemsRequestModel);
    }

    @Override
    public final <T> T accept(ContainerItemsResponseVisitor<T> containerItemsResponseVisitor) {
        return containerItemsResponseVisitor.accept(this);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof GetNonLastPaginatedContainerItemsValidResponseModel) {
            // Adds an item-list comparison on top of the base key check; items must be non-null on
            // this side.
            return super.equals(obj) && this.items.equals(((GetNonLastPaginatedContainerItemsValidResponseModel) obj).items);
        }
        return false;
    }

    public int hashCode() {
        // Combines the base hash with the item list's hash, so items must be non-null here.
        return (super.hashCode() * 31) + this.items.hashCode();
    }
}
