package com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.data.QPSetBookmarkItemResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.personalization.data.gson.QPPersonalizationBasicResponseGSON;

/**
 * GSON POJO class for Quickplay responce JSON.
 * Used for adding/updating bookmark item.
 */
public class QPSetBookmarkItemResponseGSON extends QPPersonalizationBasicResponseGSON implements QPSetBookmarkItemResponseDTO {
}
