/*
 * Pairs a timestamp with a favorite id. The mapper fills the package-private Builder and then
 * passes its two fields to the constructor.
 */
package com.Prilano.OnDemand.domain.usecase.favorites.data;

import com.Prilano.OnDemand.domain.data.absent.FavoriteId;

public class IsFavoriteResponseModelData extends IsFavoriteResponseModel {
    private FavoriteId favoriteId;
    private long timestamp;

    public IsFavoriteResponseModelData(long timestamp, FavoriteId favoriteId) {
        this.timestamp = timestamp;
        this.favoriteId = favoriteId;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null || other.getClass() != getClass()) {
            return false;
        }
        IsFavoriteResponseModelData that = (IsFavoriteResponseModelData) other;
        return this.timestamp == that.timestamp
                && (this.favoriteId == null ? that.favoriteId == null : this.favoriteId.equals(that.favoriteId));
    }

    @Override
    public int hashCode() {
        return this.favoriteId.hashCode();
    }

    public static final class Builder {
        FavoriteId favoriteId;
        long timestamp;
    }
}
