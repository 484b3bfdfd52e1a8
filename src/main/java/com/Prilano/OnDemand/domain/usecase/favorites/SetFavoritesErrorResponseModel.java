/*
 * Reports a failed favorite change. accept calls the visitor's visitEmpty with no argument, and
 * acceptEmpty returns the shared SetFavoritesRequestModel.EMPTY as the follow-up request. All
 * instances are equal and hash to the class hash.
 */
package com.Prilano.OnDemand.domain.usecase.favorites;

/**
 * A favorite change failed because the item was not found; nothing follows it.
 */
public final class SetFavoritesErrorResponseModel implements SetFavoritesResult, java.io.Serializable {

    public SetFavoritesErrorResponseModel() {
    }

    @Override
    public <R> R accept(SetFavoritesResponseVisitor<R> visitor) {
        return visitor.visitEmpty();
    }

    @Override
    public SetFavoritesRequestModel acceptEmpty() {
        return SetFavoritesRequestModel.EMPTY;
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
