/*
 * Movie value built through the nested Builder, which collects sixteen fields and passes itself to
 * the private constructor that copies each one; the getters override Movie and return those
 * values. Identity is the id alone, because equals and hashCode ignore every other field.
 * compareTo orders by timestamp in reverse, so sorting puts larger timestamps first. timestamp and
 * airDate are final and the built object has no setters, but the list fields hold the same list
 * objects the caller gave the Builder.
 */
package com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.data;

import com.Prilano.OnDemand.domain.data.catalog.CatalogItem2;
import com.Prilano.OnDemand.domain.data.catalog.Movie;
import com.Prilano.OnDemand.domain.data.movie.identity.MovieId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackData;

import java.util.List;

public class QPFavoriteMovie extends Movie {

    MovieId id;
    String name;
    private boolean isNew;
    String imageUrl;
    /**
     * Final, so the value fixed by the Builder at construction cannot change; compareTo depends on
     * it.
     */
    private final long timestamp;
    private PlaybackData playbackData;
    private int releaseYear;
    private final long airDate;
    private List<String> network;
    private String rating;
    private int durationSec;
    private String longDescription;
    private String contentProviderName;
    private Entitlements entitlements;
    private List<String> contentGenre;
    private String channelLogoUrl;

    private QPFavoriteMovie(Builder builder) {
        this.id = builder.id;
        this.name = builder.name;
        this.isNew = builder.isNew;
        this.imageUrl = builder.imageUrl;
        this.timestamp = builder.timestamp;
        this.playbackData = builder.playbackData;
        this.releaseYear = builder.releaseYear;
        this.airDate = builder.airDate;
        this.network = builder.network;
        this.rating = builder.rating;
        this.durationSec = builder.durationSec;
        this.longDescription = builder.longDescription;
        this.contentProviderName = builder.contentProviderName;
        this.entitlements = builder.entitlements;
        this.contentGenre = builder.contentGenre;
        this.channelLogoUrl = builder.channelLogoUrl;
    }

    /**
     * Only the id contributes, matching equals, so two movies with the same id but different names
     * or timestamps count as one entry in a HashSet. The id must be non-null here or the call
     * throws a NullPointerException.
     */
    @Override
    public int hashCode() {
        return id.hashCode();
    }

    /**
     * After the exact-class check only ids are compared. compareTo looks at timestamps instead, so
     * two equal movies with timestamps 100 and 200 still compare as nonzero.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        QPFavoriteMovie that = (QPFavoriteMovie) o;
        return id.equals(that.id);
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
    public MovieId getId() {
        return id;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public int getReleaseYear() { return releaseYear; }

    @Override
    public long getAirDate() {
        return airDate;
    }

    @Override
    public List<String> getNetwork() { return network; }

    @Override
    public String getRating() {
        return rating;
    }

    @Override
    public int getDurationSec() { return durationSec; }

    @Override
    public String getLongDescription() { return longDescription; }

    @Override
    public PlaybackData getPlaybackData() {
        return playbackData;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * The argument's timestamp is compared against this one, reversing the natural order: for
     * this=300 and other=100 the result is negative, so this movie sorts first.
     */
    @Override
    public int compareTo(CatalogItem2 otherCatalogItem) {
        return Long.valueOf(otherCatalogItem.getTimestamp()).compareTo(timestamp);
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
    public List<String> getContentGenre() {
        return contentGenre;
    }

    @Override
    public String getChannelLogoUrl() { return channelLogoUrl; }

    /**
     * Every field defaults to null, false or 0 until set, and build runs no checks. Because equals
     * and hashCode dereference id, a movie needs an id before it is hashed or compared for
     * equality.
     */
    public static final class Builder {
        private MovieId id;
        private String name;
        private boolean isNew;
        private String imageUrl;
        private long timestamp;
        private int releaseYear;
        private long airDate;
        private List<String> network;
        private String rating;
        private int durationSec;
        private String longDescription;
        private PlaybackData playbackData;
        private String contentProviderName;
        private Entitlements entitlements;
        private List<String> contentGenre;
        private String channelLogoUrl;

        public Builder() {
            //nothing to do.
        }

        public final Builder setId(MovieId val) {
            id = val;
            return this;
        }

        public final Builder setName(String val) {
            name = val;
            return this;
        }

        public final Builder setIsNew(boolean val) {
            isNew = val;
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

        public final Builder setReleaseYear(int val) {
            releaseYear = val;
            return this;
        }

        public final Builder setAirDate(long val) {
            airDate = val;
            return this;
        }

        /**
         * Stores the caller's list reference itself; the built movie returns that same list from
         * getNetwork, so later changes to the list show through.
         */
        public final Builder setNetwork(List<String> val) {
            network = val;
            return this;
        }

        public final Builder setRating(String val) {
            rating = val;
            return this;
        }

        public final Builder setDurationSec(int val) {
            durationSec = val;
            return this;
        }

        public final Builder setLongDescription(String val) {
            longDescription = val;
            return this;
        }

        public final Builder setPlaybackData(PlaybackData playbackData) {
            this.playbackData = playbackData;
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

        /**
         * As with network, the list reference is kept and later returned by getContentGenre, so
         * changes to it remain visible.
         */
        public final Builder setContentGenre(List<String> contentGenre) {
            this.contentGenre = contentGenre;
            return this;
        }

        public final Builder setChannelLogoUrl(String channelLogoUrl) {
            this.channelLogoUrl = channelLogoUrl;
            return this;
        }

        /**
         * Each call builds a new, separate movie; the Builder can be reused and its later changes
         * do not reach movies already built.
         */
        public final QPFavoriteMovie build() {
            return new QPFavoriteMovie(this);
        }
    }
}
