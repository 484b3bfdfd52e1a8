package com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.data;

/**
 * GSON POJO class for Quickplay responce JSON.
 * Used for delete bookmark item.
 */
public interface QPDeleteBookmarkResponseDTO {
}
