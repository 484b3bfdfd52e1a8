/*
 * Request body for setting a bookmark item, with Gson writing its three annotated fields under
 * their SerializedName keys. The constructor is private, so instances come only from the nested
 * builder. Unlike the item read back from the server, it has no timestamp.
 */
package com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.data.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPSetBookmarkItemDataGSON {
    @Expose
    @SerializedName("contentId")
    private String contentId;

    @Expose
    @SerializedName("offset")
    private long offset;

    @Expose
    @SerializedName("properties")
    private String properties;

    private QPSetBookmarkItemDataGSON(String contentId, long offset, String properties) {
        this.contentId = contentId;
        this.offset = offset;
        this.properties = properties;
    }

    /**
     * A Builder class for {@link QPSetBookmarkItemDataGSON}.
     * Use this to assemble the data in a reliable way.
     */
    public static class QPSetBookmarkItemDataGSONBuilder {
        /**
         * Any builder field left unset gives the built object a null contentId or properties and
         * an offset of 0.
         */
        private String contentId;
        private long offset;
        private String properties;

        public QPSetBookmarkItemDataGSONBuilder setContentId(String contentId) {
            this.contentId = contentId;
            return this;
        }

        public QPSetBookmarkItemDataGSONBuilder setProperties(String properties) {
            this.properties = properties;
            return this;
        }

        public QPSetBookmarkItemDataGSONBuilder setOffset(long offset) {
            this.offset = offset;
            return this;
        }

        /**
         * Each call creates a new object from the current values, so one builder can produce
         * several request bodies.
         */
        public QPSetBookmarkItemDataGSON build() {
            return new QPSetBookmarkItemDataGSON(contentId, offset, properties);
        }
    }
}
