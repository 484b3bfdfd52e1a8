/*
 * Gson model of one history entry. Callers read it through the DTO interface, and entries sort by
 * timestamp.
 */
package com.Prilano.OnDemand.common.api.quickplay.personalization.history.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.personalization.history.data.QPHistoryItemDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPHistoryItemGSON implements QPHistoryItemDTO, Comparable<QPHistoryItemGSON> {

    @Expose
    @SerializedName("contentId")
    public String contentId;

    @Expose
    @SerializedName("timestamp")
    public long timestamp;

    @Expose
    @SerializedName("properties")
    public String properties;

    /**
     * Gson fills these three fields from the JSON keys given in their SerializedName annotations.
     */
    public QPHistoryItemGSON(final String contentId, final long timestamp, final String properties) {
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

    // Newest first
    @Override
    public int compareTo(final QPHistoryItemGSON another) {
        // Example: with another at 500 and this at 300, the result is positive, so this entry
        // sorts after the newer one. Equal timestamps compare as 0.
        return Long.valueOf(another.timestamp).compareTo(this.getTimestamp());
    }
}
