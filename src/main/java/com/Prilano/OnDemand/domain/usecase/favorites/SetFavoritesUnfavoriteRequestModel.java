/*
 * Requests to unfavorite an item. Subclasses must supply equals and hashCode, because favorite
 * responses compare and hash by them.
 */
package com.Prilano.OnDemand.domain.usecase.favorites;

public abstract class SetFavoritesUnfavoriteRequestModel extends SetFavoritesRequestModel {
    @Override
    public abstract boolean equals(Object o);

    @Override
    public abstract int hashCode();
}
