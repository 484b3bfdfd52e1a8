package com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.data;

import com.Prilano.OnDemand.common.api.quickplay.personalization.data.QPPersonalizationHeaderDTO;

/**
 * GSON POJO class for Quickplay responce JSON.
 * Used for update bookmark item.
 */
public interface QPSetBookmarkItemResponseDTO {
    /**
     * Returns the personalization header of an add or update bookmark response.
     */
    public QPPersonalizationHeaderDTO getHeader();
}
