/*
 * Gson model of one favorite entry with content id, timestamp and properties string. Gson fills it
 * through the no-argument constructor, while code can build one with the three-argument
 * constructor. Its ordering puts the larger timestamp first.
 */
package com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.data.QPFavoriteItemDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPFavoriteItemGSON implements QPFavoriteItemDTO {
    @SerializedName("contentId")
    @Expose
    public String contentId;

    @SerializedName("timestamp")
    @Expose
    public long timestamp;

    /**
     * Kept as an unparsed string; callers such as the channel filter read meaning from it.
     */
    @SerializedName("properties")
    @Expose
    public String properties;

    public QPFavoriteItemGSON() {
    }

    public QPFavoriteItemGSON(String contentId, long timestamp, String properties) {
        this.contentId = contentId;
        this.timestamp = timestamp;
        this.properties = properties;
    }

    @Override
    public String getContentId() {
        return this.contentId;
    }

    @Override
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public String getProperties() {
        return this.properties;
    }

    // Newest first: compares by timestamp in descending order.
    @Override
    public int compareTo(QPFavoriteItemDTO qpFavoriteItemDTO) {
        // The argument's timestamp is compared against this one, which reverses the natural order.
        // For example, this=5 and other=9 gives 9 compared to 5, which is positive, so 5 sorts
        // after 9. Content ids are ignored, so equal timestamps compare as 0.
        return Long.valueOf(qpFavoriteItemDTO.getTimestamp()).compareTo(Long.valueOf(this.getTimestamp()));
    }
}
