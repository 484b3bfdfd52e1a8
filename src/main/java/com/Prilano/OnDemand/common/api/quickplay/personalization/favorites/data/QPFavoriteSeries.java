/*
 * Series value assembled by the nested Builder from nine fields, copied into a new instance by the
 * private constructor and returned unchanged by the Series getters. title and name are stored
 * separately and never derived from each other. Equality and hashing rest on the id only, and
 * compareTo orders by timestamp descending, so items with greater timestamps sort first.
 */
package com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.data;

import com.Prilano.OnDemand.domain.data.catalog.CatalogItem2;
import com.Prilano.OnDemand.domain.data.catalog.Series;
import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;

public class QPFavoriteSeries extends Series {

    private SeriesId id;
    private String title;
    private String name;
    private String imageUrl;
    private long timestamp;
    private String contentProviderName;
    private boolean isNew;
    private Entitlements entitlements;
    private String channelLogoUrl;

    private QPFavoriteSeries(Builder builder) {
        this.id = builder.id;
        this.title = builder.title;
        this.name = builder.name;
        this.imageUrl = builder.imageUrl;
        this.timestamp = builder.timestamp;
        this.contentProviderName = builder.contentProviderName;
        this.isNew = builder.isNew;
        this.entitlements = builder.entitlements;
        this.channelLogoUrl = builder.channelLogoUrl;
    }

    /**
     * Hash comes from the id alone to match equals; a null id makes this throw a
     * NullPointerException, so an id must be set before the series goes into a hashed collection.
     */
    @Override
    public int hashCode() {
        return id.hashCode();
    }

    /**
     * The exact class must match, then only ids are compared. Title, name, timestamp and
     * entitlements are ignored, so two series with one id but different names are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        QPFavoriteSeries that = (QPFavoriteSeries) o;

        return id.equals(that.id);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isNew() {
        return isNew;
    }

    @Override
    public SeriesId getId() {
        return id;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String getContentProviderName() {
        return contentProviderName;
    }

    @Override
    public Entitlements getEntitlements() {
        return entitlements;
    }

    @Override
    public String getChannelLogoUrl() { return channelLogoUrl; }

    /**
     * The timestamp comparison is reversed: for this=50 and other=80 the result is positive, so
     * this series sorts after the newer one.
     */
    @Override
    public int compareTo(CatalogItem2 otherCatalogItem) {
        return Long.valueOf(otherCatalogItem.getTimestamp()).compareTo(timestamp);
    }

    /**
     * Fields not set stay null, false or 0, and build performs no validation; the setters may be
     * called in any order and any number of times, with the last value winning.
     */
    public static final class Builder {

        private SeriesId id;
        private String title;
        private String name;
        private String imageUrl;
        private long timestamp;
        private String contentProviderName;
        private boolean isNew;
        private Entitlements entitlements;
        private String channelLogoUrl;

        public Builder() {
            //nothing to do
        }

        public final Builder setId(SeriesId val) {
            id = val;
            return this;
        }

        public final Builder setIsNew(boolean val) {
            isNew = val;
            return this;
        }

        public final Builder setTitle(String val) {
            title = val;
            return this;
        }

        public final Builder setName(String val) {
            name = val;
            return this;
        }

        public final Builder setImageUrl(String val) {
            imageUrl = val;
            return this;
        }

        public final Builder setTimestamp(long val) {
            timestamp = val;
            return this;
        }

        public final Builder setContentProviderName(String contentProviderName) {
            this.contentProviderName = contentProviderName;
            return this;
        }

        public final Builder setEntitlements(Entitlements entitlements) {
            this.entitlements = entitlements;
            return this;
        }
        public final Builder setChannelLogoUrl(String channelLogoUrl) {
            this.channelLogoUrl = channelLogoUrl;
            return this;
        }

        /**
         * Creates a fresh instance on every call from the Builder's current values.
         */
        public final QPFavoriteSeries build() {
            return new QPFavoriteSeries(this);
        }
    }
}
