/*
 * Maps the Quickplay response for a single bookmark, binding the data object to one
 * QPBookmarkItemGSON on top of the shared personalization response fields.
 */
package com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.data.QPBookmarkItemDTO;
import com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.data.QPGetBookmarkResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.personalization.data.gson.QPPersonalizationBasicResponseGSON;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPGetBookmarkResponseGSON extends QPPersonalizationBasicResponseGSON implements QPGetBookmarkResponseDTO {
    /**
     * Starts as an empty item, so an instance never filled from JSON returns an item with null
     * contentId and zero offset and timestamp.
     */
    @SuppressWarnings(value = {"WeakerAccess, unused"})
    @Expose
    @SerializedName("data")
    public QPBookmarkItemGSON bookmark = new QPBookmarkItemGSON();

    @Override
    public QPBookmarkItemDTO getBookmark() {
        return bookmark;
    }
}
