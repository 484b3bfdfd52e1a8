/*
 * Declares a bookmark cache: storing a whole list or single items keyed by content id, reading
 * them back, removing one, checking staleness and clearing.
 */
package com.Prilano.OnDemand.common.usecase.bookmark.cache;

import com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.data.QPBookmarkItemDTO;

import java.util.List;

public interface QPBookmarksCache {
    void deposit(List<QPBookmarkItemDTO> bookmarkItems);
    void deposit(QPBookmarkItemDTO bookmarkItem);
    List<QPBookmarkItemDTO> get();
    QPBookmarkItemDTO get(String contentId);
    void remove(String contentId);
    boolean isDirty();
    void clear();
}
