package com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.data;

import java.util.List;

/**
 * Interface GSON POJO class for Quickplay responce JSON.
 * Used for get all bookmarks.
 */
public interface QPGetAllBookmarksResponseDTO {
    /**
     * Returns the bookmark items carried by a get-all-bookmarks response.
     */
    public List<QPBookmarkItemDTO> getBookmarks();
}
