/*
 * Request body for saving one history entry. Gson writes it out under the keys contentId and
 * properties.
 */
package com.Prilano.OnDemand.common.api.quickplay.personalization.history.data.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPSaveToHistoryItemDataGSON {

    @Expose
    @SerializedName("contentId")
    private String contentId;

    @Expose
    @SerializedName("properties")
    private String properties;

    public QPSaveToHistoryItemDataGSON(final String contentId, final String properties) {
        this.contentId = contentId;
        this.properties = properties;
    }

    /**
     * setId fills contentId. Any value left unset reaches the constructor as null.
     */
    public static class Builder {
        private String contentId;
        private String properties;

        public Builder setId(final String id) {
            this.contentId = id;
            return this;
        }

        public Builder setProperties(final String properties) {
            this.properties = properties;
            return this;
        }

        public QPSaveToHistoryItemDataGSON build() {
            return new QPSaveToHistoryItemDataGSON(this.contentId, this.properties);
        }
    }
}
