/*
 * Keeps bookmark items in a synchronized map keyed by content id, dropping null items and items
 * whose id TextsUtils counts as empty. A full-list deposit replaces everything and restamps the
 * time, while single deposits, removals and clear leave the timestamp alone. isDirty reports the
 * cache as needing a reload when it is empty or older than the period.
 */
package com.Prilano.OnDemand.common.usecase.bookmark.cache;

import com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.data.QPBookmarkItemDTO;
import com.Prilano.OnDemand.common.utils.TextsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QPBookmarksCacheImpl implements QPBookmarksCache {

    /**
     * Thirty minutes, compared in isDirty against the time of the last full-list deposit.
     */
    private static final long BOOKMARKS_DIRTY_TIME_PERIOD_MILLISECONDS = 1800000L;
    private long timestampMilliseconds;

    private Map<String, QPBookmarkItemDTO> bookmarkContentIdToItemMap = new HashMap<>();

    /**
     * Replaces the whole content, so items absent from the new list are gone, and a later item
     * with the same content id overwrites an earlier one.
     */
    @Override
    public synchronized void deposit(List<QPBookmarkItemDTO> bookmarkItems) {
        timestampMilliseconds = System.currentTimeMillis();
        bookmarkContentIdToItemMap.clear();
        for (QPBookmarkItemDTO item : bookmarkItems) {
            if (isValidBookmarkItem(item)) {
                bookmarkContentIdToItemMap.put(item.getContentId(), item);
            }
        }
    }

    @Override
    public synchronized void deposit(QPBookmarkItemDTO bookmarkItem) {
        if (isValidBookmarkItem(bookmarkItem)) {
            bookmarkContentIdToItemMap.put(bookmarkItem.getContentId(), bookmarkItem);
        }
    }

    private boolean isValidBookmarkItem(QPBookmarkItemDTO item) {
        return item != null && !TextsUtils.isEmpty(item.getContentId());
    }

    /**
     * Returns a fresh copy of the values in no set order, so changes to it do not touch the cache.
     */
    @Override
    public synchronized List<QPBookmarkItemDTO> get() {
        return new ArrayList<>(bookmarkContentIdToItemMap.values());
    }

    @Override
    public synchronized QPBookmarkItemDTO get(String contentId) {
        return bookmarkContentIdToItemMap.get(contentId);
    }

    @Override
    public synchronized void remove(String contentId) {
        bookmarkContentIdToItemMap.remove(contentId);
    }

    @Override
    public synchronized boolean isDirty() {
        return bookmarkContentIdToItemMap.isEmpty() || System.currentTimeMillis() - BOOKMARKS_DIRTY_TIME_PERIOD_MILLISECONDS > timestampMilliseconds;
    }

    @Override
    public synchronized void clear() {
        bookmarkContentIdToItemMap.clear();
    }
}
