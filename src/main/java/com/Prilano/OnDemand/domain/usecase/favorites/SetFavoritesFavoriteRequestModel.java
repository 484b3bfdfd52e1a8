/*
 * Requests to favorite an item. Subclasses must supply equals and hashCode, because unfavorite
 * responses compare and hash by them.
 */
package com.Prilano.OnDemand.domain.usecase.favorites;

public abstract class SetFavoritesFavoriteRequestModel extends SetFavoritesRequestModel {
    @Override
    public abstract boolean equals(Object o);

    @Override
    public abstract int hashCode();
}
