/*
 * Marks a failed favorites load: accept calls visitError with no argument, every instance equals
 * every other, and hashCode is the class hash.
 */
package com.Prilano.OnDemand.domain.usecase.favorites;

/**
 * The favorites could not be loaded.
 */
public final class GetAllFavoritesErrorResponseModel implements GetAllFavoritesResponse, java.io.Serializable {

    public GetAllFavoritesErrorResponseModel() {
    }

    @Override
    public <R> R accept(GetAllFavoritesResponseVisitor<R> visitor) {
        return visitor.visitError();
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
