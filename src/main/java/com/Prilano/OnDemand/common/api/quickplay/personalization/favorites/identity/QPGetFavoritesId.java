/*
 * Identity key for a favorites GET request, compared and hashed only by its id string, where a
 * null id is allowed.
 */
package com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.identity;

import com.Prilano.OnDemand.domain.data.absent.FavoriteId;

/**
 * Uniquely identifies the GET favorites request.
 */
public class QPGetFavoritesId extends FavoriteId {

    private final String id;

    public QPGetFavoritesId(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals this class
        // even with the same id.
        if (o == null || getClass() != o.getClass()) return false;

        QPGetFavoritesId that = (QPGetFavoritesId) o;

        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which matches equals treating two null ids as equal.
        return id != null ? id.hashCode() : 0;
    }

    public String getId() {
        return id;
    }

}
