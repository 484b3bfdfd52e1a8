/*
 * Wraps the favorites list returned by a successful lookup and routes visitors to visitValid. The
 * constructor stores the list reference as given without copying it, so its order and contents are
 * exactly what the caller passed.
 */
package com.Prilano.OnDemand.domain.usecase.favorites;

import com.Prilano.OnDemand.domain.usecase.favorites.data.FavoriteableResponseModel;
import java.util.List;

/**
 * The user's favorites, in the gateway's order after sorting.
 */
public final class GetAllFavoritesValidResponseModel implements GetAllFavoritesResponse, java.io.Serializable {
    public final List<FavoriteableResponseModel> favorites;

    public GetAllFavoritesValidResponseModel(List<FavoriteableResponseModel> favorites) {
        this.favorites = favorites;
    }

    @Override
    public <R> R accept(GetAllFavoritesResponseVisitor<R> visitor) {
        return visitor.visitValid(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GetAllFavoritesValidResponseModel that = (GetAllFavoritesValidResponseModel) o;
        return (favorites != null ? favorites.equals(that.favorites) : that.favorites == null);
    }

    @Override
    public int hashCode() {
        int result = 0;
        // With a single field, the hash is just the list's hash, since 31 * 0 + h gives h. A null
        // list gives 0.
        result = 31 * result + (favorites != null ? favorites.hashCode() : 0);
        return result;
    }
}
