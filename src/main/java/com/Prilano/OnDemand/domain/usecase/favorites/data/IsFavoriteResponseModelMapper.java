/*
 * Turns a timed catalog entry into an is-favorite answer by copying its id and timestamp through
 * the Builder into a new IsFavoriteResponseModelData.
 */
package com.Prilano.OnDemand.domain.usecase.favorites.data;

import com.Prilano.OnDemand.domain.data.Mapper;
import com.Prilano.OnDemand.domain.data.catalog.TimedEntry;
import com.Prilano.OnDemand.domain.data.absent.FavoriteId;

public final class IsFavoriteResponseModelMapper extends Mapper {
    @Override
    public final Object map(Object model) {
        return map((TimedEntry) model);
    }

    public static IsFavoriteResponseModel map(TimedEntry model) {
        FavoriteId favoriteId = model.getId();
        IsFavoriteResponseModelData.Builder builder = new IsFavoriteResponseModelData.Builder();
        builder.favoriteId = favoriteId;
        builder.timestamp = model.getTimestamp();
        return new IsFavoriteResponseModelData(builder.timestamp, builder.favoriteId);
    }
}
