/*
 * Maps the Quickplay response for all bookmarks, reading the data array into a list of
 * QPBookmarkItemGSON items on top of the shared personalization response fields.
 */
package com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.data.QPBookmarkItemDTO;
import com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.data.QPGetAllBookmarksResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.personalization.data.gson.QPPersonalizationBasicResponseGSON;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class QPGetAllBookmarksResponseGSON extends QPPersonalizationBasicResponseGSON implements QPGetAllBookmarksResponseDTO {
    @SuppressWarnings(value = {"WeakerAccess, unused"})
    @Expose
    @SerializedName("data")
    public List<QPBookmarkItemGSON> bookmarks = new ArrayList<>();

    @Override
    public List<QPBookmarkItemDTO> getBookmarks() {
        // Copies into a new list because a List of QPBookmarkItemGSON cannot be returned as a List
        // of QPBookmarkItemDTO; callers who change the result do not change the field.
        final List<QPBookmarkItemDTO> result = new ArrayList<>(bookmarks.size());
        result.addAll(bookmarks);
        return result;
    }
}
