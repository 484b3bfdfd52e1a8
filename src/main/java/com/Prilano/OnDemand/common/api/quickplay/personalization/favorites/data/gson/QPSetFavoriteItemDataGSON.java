/*
 * Request body for setting a favorite, carrying content id and properties. Its constructor is
 * private, so instances come only from the nested builder.
 */
package com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.data.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPSetFavoriteItemDataGSON {
    @SerializedName("contentId")
    @Expose
    private String contentId;

    @SerializedName("properties")
    @Expose
    private String properties;

    private QPSetFavoriteItemDataGSON(String id, String properties) {
        this.contentId = id;
        this.properties = properties;
    }

    /**
     * Setters return the builder for chaining. Any value never set stays null, and each build call
     * creates a new instance from the current values.
     */
    public static class QPSetFavoriteItemDataBuilder {
        private String contentId;

        private String properties;

        public QPSetFavoriteItemDataBuilder setId(String id) {
            this.contentId = id;
            return this;
        }

        public QPSetFavoriteItemDataBuilder setProperties(String properties) {
            this.properties = properties;
            return this;
        }

        public QPSetFavoriteItemDataGSON build() {
            return new QPSetFavoriteItemDataGSON(contentId, properties);
        }
    }
}
