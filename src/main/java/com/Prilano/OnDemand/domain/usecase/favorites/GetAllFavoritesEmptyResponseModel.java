/*
 * Stands for a favorites lookup that found nothing, and accept passes it to visitEmpty. Its
 * favorites field is the shared immutable empty list, so adding to it throws
 * UnsupportedOperationException.
 */
package com.Prilano.OnDemand.domain.usecase.favorites;

import com.Prilano.OnDemand.domain.usecase.favorites.data.FavoriteableResponseModel;
import java.util.Collections;
import java.util.List;

/**
 * The user has no favorites of the asked type; favorites is an empty list.
 */
public final class GetAllFavoritesEmptyResponseModel implements GetAllFavoritesResponse, java.io.Serializable {

    public final List<FavoriteableResponseModel> favorites = Collections.emptyList();

    @Override
    public <R> R accept(GetAllFavoritesResponseVisitor<R> visitor) {
        return visitor.visitEmpty(this);
    }

    @Override
    public boolean equals(Object o) {
        // With no varying state, any two instances are equal, and hashCode matches this by
        // returning the class hash.
        return o != null && o.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}
