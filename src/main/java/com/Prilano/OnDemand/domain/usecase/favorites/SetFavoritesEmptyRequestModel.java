/*
 * A stateless no-op favorite change that visitors receive through their visit overload for this
 * class. Every instance equals every other and hashes to the class hash.
 */
package com.Prilano.OnDemand.domain.usecase.favorites;

/**
 * No favorite change; the shared instance is SetFavoritesRequestModel.EMPTY.
 */
public final class SetFavoritesEmptyRequestModel extends SetFavoritesRequestModel {

    public SetFavoritesEmptyRequestModel() {
    }

    @Override
    public <R> R accept(SetFavoriteVisitor<R> visitor) {
        return visitor.visit(this);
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
