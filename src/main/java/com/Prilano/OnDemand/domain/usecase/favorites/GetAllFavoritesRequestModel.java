package com.Prilano.OnDemand.domain.usecase.favorites;

import com.Prilano.OnDemand.domain.usecase.RequestModel;
import com.Prilano.OnDemand.domain.usecase.container.ContainerResourceType;

/**
 * Asks for the user's favorites of one resource type, at most limit of them.
 * Without arguments it asks for every kind of favorite.
 */
public final class GetAllFavoritesRequestModel extends RequestModel {
    /** Page size used when the caller names none. */
    public static final int DEFAULT_LIMIT = 100;

    public final int limit;
    public final ContainerResourceType type;

    public GetAllFavoritesRequestModel(int limit, ContainerResourceType type) {
        this.limit = limit;
        this.type = type;
    }

    public GetAllFavoritesRequestModel() {
        this(DEFAULT_LIMIT, ContainerResourceType.ALL_LIST);
    }

    public GetAllFavoritesRequestModel(ContainerResourceType type) {
        this(DEFAULT_LIMIT, type);
    }

    public ContainerResourceType getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GetAllFavoritesRequestModel that = (GetAllFavoritesRequestModel) o;
        return limit == that.limit
                && (type != null ? type.equals(that.type) : that.type == null);
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + limit;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }
}
