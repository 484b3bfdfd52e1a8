/*
 * Concrete bookmark-list request that stores a limit and a resource type and returns them through
 * final getters. Two instances are equal when both values match, and the hash is built from the
 * same two values so it stays consistent with equals.
 */
package com.Prilano.OnDemand.domain.usecase.bookmarks;

import com.Prilano.OnDemand.domain.usecase.container.ContainerResourceType;

public class GetAllBookmarksValidRequestModel extends GetAllBookmarksRequestModel {
    private int limit;
    private ContainerResourceType resourceType;

    /**
     * Without an explicit limit the request uses 10000, so new
     * GetAllBookmarksValidRequestModel(type) equals new GetAllBookmarksValidRequestModel(10000,
     * type).
     */
    public GetAllBookmarksValidRequestModel(ContainerResourceType resourceType) {
        this(10000, resourceType);
    }

    public GetAllBookmarksValidRequestModel(int limit, ContainerResourceType resourceType) {
        this.limit = limit;
        this.resourceType = resourceType;
    }

    @Override
    public boolean equals(Object o) {
        boolean equals = true;
        if (this != o) {
            if (o == null || this.getClass() != o.getClass()) {
                equals = false;
            } else {
                GetAllBookmarksValidRequestModel that = (GetAllBookmarksValidRequestModel) o;
                if (this.limit != that.limit) {
                    equals = false;
                } else if (this.resourceType != that.resourceType) {
                    equals = false;
                }
            }
        }

        return equals;
    }

    @Override
    public int hashCode() {
        int result = this.limit;
        // A null resource type adds 0; for example, limit 10 and a null type give a hash of 31 *
        // 10 + 0 = 310.
        result = 31 * result + (this.resourceType != null ? this.resourceType.hashCode() : 0);
        return result;
    }

    @Override
    public final ContainerResourceType getResourceType() {
        return this.resourceType;
    }

    @Override
    public final int getLimit() {
        return this.limit;
    }
}
