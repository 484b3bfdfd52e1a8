/*
 * Contract for an in-memory store of favorite items, filled in bulk or singly, looked up and
 * removed by asset id, with a staleness check.
 */
package com.Prilano.OnDemand.common.usecase.favorites.cache;

import com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.data.QPFavoriteItemDTO;

import java.util.List;

public interface QPFavoritesCache {

    void deposit(List<QPFavoriteItemDTO> favoriteItems);

    void deposit(QPFavoriteItemDTO favoriteItems);

    List<QPFavoriteItemDTO> get();

    QPFavoriteItemDTO get(String assetId);

    void remove(String assetId);

    boolean isDirty();

    void clear();
}
