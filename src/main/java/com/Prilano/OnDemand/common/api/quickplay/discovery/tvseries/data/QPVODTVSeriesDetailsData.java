/*
 * Domain SeriesDetails assembled from a discovery details response. The descriptive strings, genre
 * and network lists, season list and entitlements are fixed at build time through the nested
 * builder, while the featured episode is attached afterwards through its setter. The private
 * constructor leaves the builder as the only way to create one, and build() substitutes defaults
 * for nulls. Equality and hash code use only the series id, and equals requires the exact same
 * runtime class. The constructor keeps the list references it receives rather than copying them.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data;

import com.Prilano.OnDemand.domain.data.tvseries.Episode;
import com.Prilano.OnDemand.domain.data.tvseries.SeriesDetails;
import com.Prilano.OnDemand.domain.data.tvseries.Season;
import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.util.Nulls;

import java.util.List;

public class QPVODTVSeriesDetailsData extends SeriesDetails {

    /**
     * Sole identity field; equals and hashCode read nothing else.
     */
    private final SeriesId id;

    private final String resourceType;
    private final String locale;
    private final String attrTag;

    private final String name;
    private final String longDescription;
    private final String artworkImageUrl;
    private final String bgImageUrl;

    /**
     * The constructor stores these list references as received, without copying.
     */
    private final List<String> contentGenre;
    private final List<String> network;

    private final List<Season> seasons;
    /**
     * The builder does not set this, so it stays null until setFeaturedEpisodeDetails is called;
     * it is the only field in this class with a setter.
     */
    private Episode featuredEpisodeDetails;

    /**
     * Declared without final, yet no method of this class reassigns them after construction.
     */
    private Entitlements entitlements;
    private String contentProviderName;

    private QPVODTVSeriesDetailsData(final SeriesId id, final String resourceType, final String locale,
                                     final String attrTag, final String name, final String longDescription,
                                     final String artworkImageUrl, final String bgImageUrl, final List<String> contentGenre,
                                     final List<String> network, final List<Season> seasons, final Entitlements entitlements,
                                     final String contentProviderName) {
        this.id = id;
        this.resourceType = resourceType;
        this.locale = locale;
        this.attrTag = attrTag;

        this.name = name;
        this.longDescription = longDescription;
        this.artworkImageUrl = artworkImageUrl;
        this.bgImageUrl = bgImageUrl;

        this.contentGenre = contentGenre;
        this.network = network;

        this.seasons = seasons;

        this.entitlements = entitlements;
        this.contentProviderName = contentProviderName;
    }

    @Override
    public SeriesId getId() {
        return id;
    }

    @Override
    public String getResourceType() {
        return resourceType;
    }

    @Override
    public String getLocale() {
        return locale;
    }

    @Override
    public String getAttrTag() {
        return attrTag;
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
    public String getName() {
        return name;
    }

    @Override
    public String getLongDescription() {
        return longDescription;
    }

    @Override
    public List<String> getContentGenre() {
        return contentGenre;
    }

    @Override
    public List<String> getNetwork() {
        return network;
    }

    @Override
    public List<Season> getSeasons() {
        return seasons;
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
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass, unlike instanceof, makes a subclass instance unequal to this one
        // even when the ids match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final QPVODTVSeriesDetailsData that = (QPVODTVSeriesDetailsData) o;

        // Only ids are compared; name, seasons and the featured episode play no part. Two details
        // objects for the same series with different season lists are therefore equal.
        return id.equals(that.id);
    }

    /**
     * Mutates an object that is otherwise fixed at build time. It does not affect equals or
     * hashCode, so it can be called on instances already held in hashed collections.
     */
    @Override
    public void setFeaturedEpisodeDetails(final Episode featuredEpisodeDetails) {
        this.featuredEpisodeDetails = featuredEpisodeDetails;
    }

    /**
     * Returns null if the setter was never called, because build() leaves this field unset.
     */
    @Override
    public Episode getFeaturedEpisodeDetails() {
        return featuredEpisodeDetails;
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    /**
     * Holds optional values until build(). Every setter stores its argument as-is and returns this
     * for chaining, and later calls overwrite earlier ones.
     */
    public static class QPVODTVSeriesDetailsDataBuilder {

        private SeriesId id;

        private String resourceType;
        private String locale;
        private String attrTag;

        private String name;
        private String longDescription;
        private String artworkImageUrl;
        private String bgImageUrl;

        private List<String> contentGenre;
        private List<String> network;

        private List<Season> seasons;

        private Entitlements entitlements;
        private String contentProviderName;

        public QPVODTVSeriesDetailsDataBuilder setId(final SeriesId id) {
            this.id = id;
            return this;
        }

        public QPVODTVSeriesDetailsDataBuilder setResourceType(final String resourceType) {
            this.resourceType = resourceType;
            return this;
        }

        public QPVODTVSeriesDetailsDataBuilder setLocale(final String locale) {
            this.locale = locale;
            return this;
        }

        public QPVODTVSeriesDetailsDataBuilder setAttrTag(final String attrTag) {
            this.attrTag = attrTag;
            return this;
        }

        public QPVODTVSeriesDetailsDataBuilder setName(final String name) {
            this.name = name;
            return this;
        }

        public QPVODTVSeriesDetailsDataBuilder setLongDescription(final String longDescription) {
            this.longDescription = longDescription;
            return this;
        }

        public QPVODTVSeriesDetailsDataBuilder setArtworkImageUrl(final String artworkImageUrl) {
            this.artworkImageUrl = artworkImageUrl;
            return this;
        }

        public QPVODTVSeriesDetailsDataBuilder setBgImageUrl(final String bgImageUrl) {
            this.bgImageUrl = bgImageUrl;
            return this;
        }

        public QPVODTVSeriesDetailsDataBuilder setContentGenre(final List<String> contentGenre) {
            this.contentGenre = contentGenre;
            return this;
        }

        public QPVODTVSeriesDetailsDataBuilder setNetwork(final List<String> network) {
            this.network = network;
            return this;
        }

        /**
         * The list reference is kept, so seasons stay in the order the caller supplied.
         */
        public QPVODTVSeriesDetailsDataBuilder setSeasons(final List<Season> seasons) {
            this.seasons = seasons;
            return this;
        }

        public QPVODTVSeriesDetailsDataBuilder setEntitlements(final Entitlements entitlements) {
            this.entitlements = entitlements;
            return this;
        }

        public QPVODTVSeriesDetailsDataBuilder setContentProviderName(final String contentProviderName) {
            this.contentProviderName = contentProviderName;
            return this;
        }

        /**
         * A null id becomes SeriesId.NULL and null entitlements become Entitlements.EMPTY. Null
         * strings go through Nulls.orEmpty and null lists through Nulls.orEmptyList. For example,
         * a builder given only setId and setName produces details with that id and name, the other
         * strings and lists from those helpers, and Entitlements.EMPTY. All builders without an id
         * produce objects equal to one another.
         */
        public QPVODTVSeriesDetailsData build() {
            return new QPVODTVSeriesDetailsData(
                id != null ? id : SeriesId.NULL,
                Nulls.orEmpty(resourceType),
                Nulls.orEmpty(locale),
                Nulls.orEmpty(attrTag),
                Nulls.orEmpty(name),
                Nulls.orEmpty(longDescription),
                Nulls.orEmpty(artworkImageUrl),
                Nulls.orEmpty(bgImageUrl),
                Nulls.orEmptyList(contentGenre),
                Nulls.orEmptyList(network),
                Nulls.orEmptyList(seasons),
                entitlements != null ? entitlements : Entitlements.EMPTY,
                Nulls.orEmpty(contentProviderName)
            );
        }
    }
}
