package com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.data.QPDeleteBookmarkResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.personalization.data.gson.QPPersonalizationBasicResponseGSON;

/**
 * GSON POJO class for Quickplay responce JSON.
 * Used for delete bookmark item.
 */
public class QPDeleteBookmarkResponseGSON extends QPPersonalizationBasicResponseGSON implements  QPDeleteBookmarkResponseDTO {
}
