/*
 * Empty-page result with no items and no request, optionally tagged with a key. Equality and hash
 * come from the key alone, through the base.
 */
package com.Prilano.OnDemand.domain.usecase.container;

public class GetPaginatedContainerItemsEmptyResponseModel extends GetPaginatedContainerItemsBaseResponseModel {
    public GetPaginatedContainerItemsEmptyResponseModel() {
        // Keyless form, used by GetContainerItemsResponseModel.EMPTY.
        super(null, null, null);
    }

    public GetPaginatedContainerItemsEmptyResponseModel(String key) {
        super(key, null, null);
    }

    @Override
    public final <T> T accept(ContainerItemsResponseVisitor<T> containerItemsResponseVisitor) {
        return containerItemsResponseVisitor.accept(this);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires obj to be an empty response too, then defers to the base key comparison.
        if ((obj instanceof GetPaginatedContainerItemsEmptyResponseModel) && super.equals(obj)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        return super.hashCode();
    }
}
