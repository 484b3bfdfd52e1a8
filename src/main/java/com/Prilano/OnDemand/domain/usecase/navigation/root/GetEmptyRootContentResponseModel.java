/*
 * Stands for root content without menu entries, but visitors never see an empty case.
 */
package com.Prilano.OnDemand.domain.usecase.navigation.root;

import java.util.HashMap;

/**
 * Root content with no menu entries.
 */
public final class GetEmptyRootContentResponseModel implements RootContentResponse, java.io.Serializable {

    public GetEmptyRootContentResponseModel() {
    }

    @Override
    public <R> R accept(RootContentResponseVisitor<R> visitor) {
        // Each call builds a new valid response with a new empty map, so visitors handle it
        // exactly like real root content that has no entries.
        return visitor.onValid(new GetValidRootContentResponseModel(new HashMap<String, String>()));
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
