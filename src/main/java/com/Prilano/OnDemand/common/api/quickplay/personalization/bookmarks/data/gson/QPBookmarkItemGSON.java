/*
 * Maps one bookmark item from the Quickplay JSON with Gson, binding each public field to the key
 * in its SerializedName, and exposes it through QPBookmarkItemDTO.
 */
package com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.data.QPBookmarkItemDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPBookmarkItemGSON implements QPBookmarkItemDTO {
    @SuppressWarnings("WeakerAccess, unused")
    @Expose
    @SerializedName("contentId")
    public String contentId;

    @SuppressWarnings("WeakerAccess, unused")
    @Expose
    @SerializedName("offset")
    public long offset;

    @SuppressWarnings("WeakerAccess, unused")
    @Expose
    @SerializedName("timestamp")
    public long timestamp;

    @SuppressWarnings("WeakerAccess, unused")
    @Expose
    @SerializedName("properties")
    public String properties;

    /**
     * No-argument constructor that lets Gson create an instance before filling fields from JSON;
     * the other constructor builds an item directly from values.
     */
    public QPBookmarkItemGSON(){}

    public QPBookmarkItemGSON(String contentId, long offset, long timestamp, String properties) {
        this.contentId = contentId;
        this.offset = offset;
        this.timestamp = timestamp;
        this.properties = properties;
    }

    @Override
    public String getContentId() {
        return contentId;
    }

    /**
     * Returns the raw offset from the JSON unchanged; no unit conversion happens here.
     */
    @Override
    public long getOffsetInMillis() {
        return offset;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String getProperties() {
        return properties;
    }

    /**
     * Reverses timestamp order so that sorting a list of items puts the most recent first; equal
     * timestamps compare as 0.
     */
    @Override
    public int compareTo(final QPBookmarkItemDTO qpBookmarkItemDTO) {
        return Long.valueOf(qpBookmarkItemDTO.getTimestamp()).compareTo(this.getTimestamp());
    }
}
