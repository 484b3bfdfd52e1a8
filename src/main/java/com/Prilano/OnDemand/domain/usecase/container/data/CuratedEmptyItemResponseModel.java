/*
 * Placeholder item with no content: visitors get resolve() instead of a typed visit, and every
 * instance equals every other and hashes to 0.
 */
package com.Prilano.OnDemand.domain.usecase.container.data;

public class CuratedEmptyItemResponseModel extends CuratedItemResponseModel {
    @Override
    public final <T> T accept(ContainerItemVisitor<T> visitor) {
        return visitor.resolve();
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof CuratedEmptyItemResponseModel;
    }

    @Override
    public int hashCode() {
        return 0;
    }
}
