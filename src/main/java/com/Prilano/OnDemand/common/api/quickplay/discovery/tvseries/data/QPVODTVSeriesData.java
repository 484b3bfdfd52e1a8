/*
 * Domain Series built from discovery data. Its constructor is private, so the nested builder is
 * the only way to create one, and build() substitutes defaults so no getter returns null. Identity
 * is the series id alone: equals and hashCode both use only id. Two entries with the same id but
 * different names or images therefore count as the same series in sets and maps.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data;

import com.Prilano.OnDemand.domain.data.tvseries.Series;
import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.util.Nulls;

public class QPVODTVSeriesData extends Series {

    final SeriesId id;

    private final String name;
    private final String artworkImageUrl;
    private final String bgImageUrl;

    private Entitlements entitlements;
    private String contentProviderName;

    private QPVODTVSeriesData(final SeriesId id, final String name, final String artworkImageUrl,
                              final String bgImageUrl, final Entitlements entitlements, final String contentProviderName) {
        this.id = id;
        this.name = name;
        this.artworkImageUrl = artworkImageUrl;
        this.bgImageUrl = bgImageUrl;
        this.entitlements = entitlements;
        this.contentProviderName = contentProviderName;
    }

    @Override
    public SeriesId getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getArtworkImageUrl() {
        return artworkImageUrl;
    }

    @Override
    public String getBgImageUrl() {
        return bgImageUrl;
    }

    @Override
    public Entitlements getEntitlements() {
        return entitlements;
    }

    @Override
    public String getContentProviderName() {
        return contentProviderName;
    }

    @Override
    public boolean equals(final Object obj) {
        // Any QPVODTVSeriesData, including a subclass instance, matches when its id equals this
        // id. This depends on ids being non-null, which build() ensures.
        return (obj != null && obj instanceof QPVODTVSeriesData) ? ((QPVODTVSeriesData) obj).getId().equals(id) : false;
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    /**
     * Collects optional values. Each setter returns the builder for chaining and may be called
     * repeatedly, and the last value wins.
     */
    public static class VODTVSeriesDataBuilder {

        private SeriesId id;
        private String name;
        private String artworkImageUrl;
        private String bgImageUrl;

        private Entitlements entitlements;
        private String contentProviderName;

        public VODTVSeriesDataBuilder setId(final SeriesId id) {
            this.id = id;
            return this;
        }

        public VODTVSeriesDataBuilder setName(final String name) {
            this.name = name;
            return this;
        }

        public VODTVSeriesDataBuilder setArtworkImageUrl(final String artworkImageUrl) {
            this.artworkImageUrl = artworkImageUrl;
            return this;
        }

        public VODTVSeriesDataBuilder setBgImageUrl(final String bgImageUrl) {
            this.bgImageUrl = bgImageUrl;
            return this;
        }

        public VODTVSeriesDataBuilder setEntitlements(final Entitlements entitlements) {
            this.entitlements = entitlements;
            return this;
        }

        public VODTVSeriesDataBuilder setContentProviderName(final String contentProviderName) {
            this.contentProviderName = contentProviderName;
            return this;
        }

        /**
         * A null id becomes SeriesId.NULL, null entitlements become Entitlements.EMPTY, and
         * strings pass through Nulls.orEmpty. A builder with only setId called yields a series
         * with that id and defaulted strings. Every builder left without an id produces a series
         * with SeriesId.NULL, and all of those are equal to one another.
         */
        public QPVODTVSeriesData build() {
            return new QPVODTVSeriesData(
                id != null ? id : SeriesId.NULL,
                Nulls.orEmpty(name),
                Nulls.orEmpty(artworkImageUrl),
                Nulls.orEmpty(bgImageUrl),
                entitlements != null ? entitlements : Entitlements.EMPTY,
                Nulls.orEmpty(contentProviderName)
            );
        }
    }

}
