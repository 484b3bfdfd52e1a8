/*
 * A fixed request with no resource filter and a limit of 0; it holds no state.
 */
package com.Prilano.OnDemand.domain.usecase.bookmarks;

import com.Prilano.OnDemand.domain.usecase.container.ContainerResourceType;

/**
 * Asks for no bookmarks: no resource type and a limit of 0.
 */
public final class GetAllBookmarksEmptyRequestModel extends GetAllBookmarksRequestModel {

    public GetAllBookmarksEmptyRequestModel() {
    }

    @Override
    public ContainerResourceType getResourceType() {
        return ContainerResourceType.NO_FILTER;
    }

    @Override
    public int getLimit() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Any two instances are equal and share the class-based hashCode, so they act as one value
        // in sets and maps.
        return o != null && o.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}
