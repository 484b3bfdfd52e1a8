/*
 * Marks a favorite-state read that failed. accept passes this instance to visitError, all
 * instances compare equal, and they share the class hash.
 */
package com.Prilano.OnDemand.domain.usecase.favorites;

/**
 * The favorite state could not be read.
 */
public final class GetFavoritesErrorResponseModel implements GetFavoritesResponse, java.io.Serializable {

    public GetFavoritesErrorResponseModel() {
    }

    @Override
    public <R> R accept(GetFavoritesResponseVisitor<R> visitor) {
        return visitor.visitError(this);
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
