package com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.data;

/**
 * Interface GSON POJO class for Quickplay responce JSON.
 * Used for get single bookmark item.
 */
public interface QPGetBookmarkResponseDTO {
    /**
     * Returns the single bookmark item carried by a get-bookmark response.
     */
    public QPBookmarkItemDTO getBookmark();
}
