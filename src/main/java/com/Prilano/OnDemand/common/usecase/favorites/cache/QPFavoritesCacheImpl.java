/*
 * Holds favorite items in a synchronized map keyed by content id, dropping null items and items
 * whose content id is empty. A bulk deposit replaces the whole map and records the time. isDirty
 * then reports true when the map is empty or that time is more than thirty minutes old.
 */
package com.Prilano.OnDemand.common.usecase.favorites.cache;

import com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.data.QPFavoriteItemDTO;
import com.Prilano.OnDemand.common.utils.TextsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QPFavoritesCacheImpl implements QPFavoritesCache{

    /**
     * 1800000 ms is 30 minutes.
     */
    private static final long FAVORITES_DIRTY_TIME_PERIOD_MILLISECONDS = 1800000L;

    private Map<String, QPFavoriteItemDTO> favoriteContentIdToItemMap = new HashMap<>();
    private long timestampMilliseconds;

    @Override
    public synchronized void deposit(List<QPFavoriteItemDTO> favoriteItems) {
        // Only the bulk deposit sets this timestamp, so single deposits, removals and clear never
        // make the cache fresh again.
        timestampMilliseconds = System.currentTimeMillis();
        favoriteContentIdToItemMap.clear();
        for (QPFavoriteItemDTO favoriteItem : favoriteItems) {
            if(isValidFavoriteItem(favoriteItem)) {
                favoriteContentIdToItemMap.put(favoriteItem.getContentId(), favoriteItem);
            }
        }
    }

    @Override
    public synchronized void deposit(QPFavoriteItemDTO favoriteItem) {
        if(isValidFavoriteItem(favoriteItem)) {
            favoriteContentIdToItemMap.put(favoriteItem.getContentId(), favoriteItem);
        }
    }

    private boolean isValidFavoriteItem(QPFavoriteItemDTO item) {
        return item != null && !TextsUtils.isEmpty(item.getContentId());
    }

    @Override
    public synchronized List<QPFavoriteItemDTO> get() {
        // Returns a new list, so callers can change it without touching the map.
        return new ArrayList<>(favoriteContentIdToItemMap.values());
    }

    @Override
    public synchronized QPFavoriteItemDTO get(String assetId) {
        return favoriteContentIdToItemMap.get(assetId);
    }

    @Override
    public synchronized void remove(String assetId) {
        favoriteContentIdToItemMap.remove(assetId);
    }

    @Override
    public synchronized boolean isDirty() {
        // Example: stamped at 1000000, a check at 2900000 gives 2900000 - 1800000 = 1100000, which
        // exceeds 1000000, so the cache is dirty.
        return favoriteContentIdToItemMap.isEmpty()
                || System.currentTimeMillis() - FAVORITES_DIRTY_TIME_PERIOD_MILLISECONDS > timestampMilliseconds;
    }

    @Override
    public synchronized void clear() {
        favoriteContentIdToItemMap.clear();
    }
}
