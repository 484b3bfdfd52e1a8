/*
 * Keeps watch-history items in memory, keyed by content ID. Every public method is synchronized on
 * the instance, so the map and the timestamp change together. A bulk deposit replaces the whole
 * map and records the time. isDirty reports the cache stale when it is empty or when that recorded
 * time is more than thirty minutes old.
 */
package com.Prilano.OnDemand.common.usecase.history.cache;

import com.Prilano.OnDemand.common.api.quickplay.personalization.history.data.QPHistoryItemDTO;
import com.Prilano.OnDemand.common.utils.TextsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QPHistoryCacheImpl implements QPHistoryCache {
    /**
     * 1,800,000 ms is 30 minutes.
     */
    private static final long HISTORY_DIRTY_TIME_PERIOD_MILLISECONDS = 1800000L;
    private Map<String, QPHistoryItemDTO> historyContentIdToItemMap = new HashMap<>();
    private long timestampMilliseconds;

    @Override
    public synchronized void deposit(List<QPHistoryItemDTO> qpHistoryItems) {
        // Only the bulk deposit moves this stamp, so single deposits and removals leave the
        // cache's age unchanged.
        timestampMilliseconds = System.currentTimeMillis();
        historyContentIdToItemMap.clear();
        for (QPHistoryItemDTO historyItem : qpHistoryItems) {
            if (isValidHistoryItem(historyItem)) {
                historyContentIdToItemMap.put(historyItem.getContentId(), historyItem);
            }
        }
    }

    @Override
    public synchronized void deposit(QPHistoryItemDTO historyItem) {
        if (isValidHistoryItem(historyItem)) {
            historyContentIdToItemMap.put(historyItem.getContentId(), historyItem);
        }
    }

    private boolean isValidHistoryItem(QPHistoryItemDTO qpHistoryItem) {
        // Null items and items with an empty content ID are dropped, because the ID is the map
        // key.
        return qpHistoryItem != null && !TextsUtils.isEmpty(qpHistoryItem.getContentId());
    }

    @Override
    public synchronized List<QPHistoryItemDTO> get() {
        // Returns a new list, so callers can't change the map through it, and its order follows
        // HashMap iteration.
        return new ArrayList<>(historyContentIdToItemMap.values());
    }

    @Override
    public synchronized QPHistoryItemDTO get(String contentId) {
        return historyContentIdToItemMap.get(contentId);
    }

    @Override
    public synchronized void remove(String contentId) {
        historyContentIdToItemMap.remove(contentId);
    }

    @Override
    public synchronized boolean isDirty() {
        return (historyContentIdToItemMap.isEmpty()
                || (System.currentTimeMillis() - HISTORY_DIRTY_TIME_PERIOD_MILLISECONDS) > timestampMilliseconds);
    }

    @Override
    public synchronized void clear() {
        historyContentIdToItemMap.clear();
    }
}
