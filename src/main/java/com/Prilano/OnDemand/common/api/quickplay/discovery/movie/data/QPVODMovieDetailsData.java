/*
 * Holds the details of one on-demand movie and builds them through the nested
 * VODMovieDetailsDataBuilder. Callers chain setters on a builder and then call build(), which
 * fills in defaults for missing values and passes everything to the private constructor. After
 * construction, each getter returns the stored value or reference without copying it here.
 * Equality and hashing use the movie id alone, so two objects with the same id but different
 * titles or artwork are treated as the same movie. The airDate, entitlements, contentProviderName
 * and channelLogoUrl fields are not final, but this class has no setters for them.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.movie.data;

import com.Prilano.OnDemand.domain.data.cast.CastMember;
import com.Prilano.OnDemand.domain.data.movie.MovieDetails;
import com.Prilano.OnDemand.domain.data.movie.identity.MovieId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackData;
import com.Prilano.util.Nulls;

import java.util.ArrayList;
import java.util.List;

public class QPVODMovieDetailsData extends MovieDetails {
    /**
     * The only field read by equals and hashCode. Through the builder it is never null, because a
     * missing id becomes MovieId.NULL.
     */
    private final MovieId id;
    private final String resourceType;
    private final String locale;
    private final String attrTag;
    private final String artworkImageUrl;
    private final String bgImageUrl;
    private final int releaseYear;
    private long airDate;
    private final String name;
    private final boolean isNew;
    private final String longDescription;
    private final String shortDescription;
    private final int durationSec;
    private final String contentRating;
    private final List<CastMember> castMembers;
    private final List<String> contentGenre;
    private final List<String> dtvRatings;
    private final PlaybackData playbackData;
    private final List<String> network;
    private Entitlements entitlements;
    private String contentProviderName;
    private String channelLogoUrl;

    /**
     * Private, so build() is the only way to get an instance. It stores each argument as received
     * and checks nothing itself; the non-null id that hashCode relies on comes from the defaults
     * in build().
     */
    private QPVODMovieDetailsData(MovieId id,
                                  String resourceType,
                                  String locale,
                                  String attrTag,
                                  String artworkImageUrl,
                                  String bgImageUrl,
                                  int releaseYear,
                                  long airDate,
                                  String name,
                                  boolean aNew,
                                  String longDescription,
                                  String shortDescription,
                                  int durationSec,
                                  String contentRating,
                                  List<CastMember> castMembers,
                                  List<String> contentGenre,
                                  List<String> dtvRatings,
                                  PlaybackData playbackData,
                                  List<String> network,
                                  Entitlements entitlements,
                                  String contentProviderName,
                                  String channelLogoUrl) {
        this.id = id;
        this.resourceType = resourceType;
        this.locale = locale;
        this.attrTag = attrTag;
        this.artworkImageUrl = artworkImageUrl;
        this.bgImageUrl = bgImageUrl;
        this.releaseYear = releaseYear;
        this.airDate = airDate;
        this.name = name;
        isNew = aNew;
        this.longDescription = longDescription;
        this.shortDescription = shortDescription;
        this.durationSec = durationSec;
        this.contentRating = contentRating;
        this.castMembers = castMembers;
        this.contentGenre = contentGenre;
        this.dtvRatings = dtvRatings;
        this.playbackData = playbackData;
        this.network = network;
        this.entitlements = entitlements;
        this.contentProviderName = contentProviderName;
        this.channelLogoUrl = channelLogoUrl;
    }

    /**
     * Returns MovieId.NULL, never null, when the builder was given no id.
     */
    @Override
    public MovieId getId() {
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
    public int getReleaseYear() {
        return releaseYear;
    }

    @Override
    public long getAirDate() {
        return airDate;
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
    public String getLongDescription() {
        return longDescription;
    }

    @Override
    public String getShortDescription() {
        return shortDescription;
    }

    @Override
    public int getDurationSec() {
        return durationSec;
    }

    @Override
    public String getContentRating() {
        return contentRating;
    }

    /**
     * Returns the stored list itself, so a caller that changes it also changes what later callers
     * of this object see.
     */
    @Override
    public List<CastMember> getCast() {
        return castMembers;
    }

    @Override
    public List<String> getContentGenre() {
        return contentGenre;
    }

    @Override
    public List<String> getDtvRatings() {
        return dtvRatings;
    }

    @Override
    public List<String> getNetwork() {
        return network;
    }

    /**
     * PlaybackData.EMPTY, never null, when the builder was given none.
     */
    @Override
    public PlaybackData getPlaybackData() {
        return playbackData;
    }

    /**
     * Returns Entitlements.EMPTY, never null, when the builder was given none.
     */
    @Override
    public Entitlements getEntitlements() {
        return entitlements;
    }

    @Override
    public String getContentProviderName() {
        return contentProviderName;
    }
    
    @Override
    public String getChannelLogoUrl() {
    	return channelLogoUrl;
    }

    /**
     * Uses only the id, which keeps it consistent with equals. Every object built without an id
     * shares MovieId.NULL, so all of them land in the same hash bucket.
     */
    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        // Compares the id and nothing else. Two objects built with ids that are equal are
        // interchangeable as map keys or set members, even if every other field differs. Objects
        // built without any id all carry MovieId.NULL and so compare equal to each other.
        return o != null && o instanceof QPVODMovieDetailsData && ((QPVODMovieDetailsData) o).getId().equals(id);
    }

    /**
     * A mutable builder whose setters return the builder itself, so calls can be chained. Numbers
     * start at 0 and isNew starts at false. Object fields start as null, except for the three
     * lists the constructor fills, and build() replaces those nulls.
     */
    public static class VODMovieDetailsDataBuilder {
        private MovieId id;
        private String resourceType;
        private String locale;
        private String attrTag;
        private String artworkImageUrl;
        private int releaseYear;
        private String name;
        private boolean isNew;
        private String longDescription;
        private String shortDescription;
        private int durationSec;
        private String contentRating;
        private String bgImageUrl;
        private PlaybackData playbackData;
        private List<CastMember> castMembers;
        private List<String> contentGenre;
        /**
         * Read by build() like the other list fields and handled there the same way.
         */
        List<String> dtvRatings;
        private List<String> network;
        private Entitlements entitlements;
        private String contentProviderName;
        private long airDate;
        private String channelLogoUrl;

        /**
         * Starts cast, genre and dtvRatings as new empty lists, so those three are non-null even
         * before build(). The network list is not set here and stays null until a setter is called
         * or build() handles it.
         */
        public VODMovieDetailsDataBuilder() {
            castMembers = new ArrayList<>();
            contentGenre = new ArrayList<>();
            dtvRatings = new ArrayList<>();
        }

        public VODMovieDetailsDataBuilder setId(MovieId id) {
            this.id = id;
            return this;
        }

        public VODMovieDetailsDataBuilder setResourceType(String resourceType) {
            this.resourceType = resourceType;
            return this;
        }

        public VODMovieDetailsDataBuilder setLocale(String locale) {
            this.locale = locale;
            return this;
        }

        public VODMovieDetailsDataBuilder setAttrTag(String attrTag) {
            this.attrTag = attrTag;
            return this;
        }

        public VODMovieDetailsDataBuilder setArtworkImageUrl(String artworkImageUrl) {
            this.artworkImageUrl = artworkImageUrl;
            return this;
        }

        public VODMovieDetailsDataBuilder setReleaseYear(int releaseYear) {
            this.releaseYear = releaseYear;
            return this;
        }

        public VODMovieDetailsDataBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public VODMovieDetailsDataBuilder setIsNew(boolean aNew) {
            isNew = aNew;
            return this;
        }

        public VODMovieDetailsDataBuilder setLongDescription(String longDescription) {
            this.longDescription = longDescription;
            return this;
        }

        public VODMovieDetailsDataBuilder setShortDescription(String shortDescription) {
            this.shortDescription = shortDescription;
            return this;
        }

        public VODMovieDetailsDataBuilder setDurationSec(int durationSec) {
            this.durationSec = durationSec;
            return this;
        }

        public VODMovieDetailsDataBuilder setContentRating(String contentRating) {
            this.contentRating = contentRating;
            return this;
        }

        /**
         * Keeps the caller's list by reference. Passing null replaces the empty list that the
         * constructor set, and build() then deals with the null.
         */
        public VODMovieDetailsDataBuilder setCast(List<CastMember> castMembers) {
            this.castMembers = castMembers;
            return this;
        }

        public VODMovieDetailsDataBuilder setContentGenre(List<String> contentGenre) {
            this.contentGenre = contentGenre;
            return this;
        }

        public VODMovieDetailsDataBuilder setDtvRatings(List<String> dtvRatings) {
            this.dtvRatings = dtvRatings;
            return this;
        }

        public VODMovieDetailsDataBuilder setPlaybackData(PlaybackData playbackData) {
            this.playbackData = playbackData;
            return this;
        }

        /**
         * Unlike cast, genre and dtvRatings, this list has no value set by the constructor, so
         * leaving this setter uncalled hands null to build().
         */
        public VODMovieDetailsDataBuilder setNetwork(List<String> network) {
            this.network = network;
            return this;
        }

        public VODMovieDetailsDataBuilder setEntitlements(Entitlements entitlements) {
            this.entitlements = entitlements;
            return this;
        }

        public VODMovieDetailsDataBuilder setBgImageUrl(String bgImageUrl) {
            this.bgImageUrl = bgImageUrl;
            return this;
        }

        public VODMovieDetailsDataBuilder setContentProviderName(String contentProviderName) {
            this.contentProviderName = contentProviderName;
            return this;
        }

        /**
         * Accepts any long with no unit check. Leaving it uncalled passes 0 to the built object.
         */
        public VODMovieDetailsDataBuilder setAirDate(long airDate) {
            this.airDate = airDate;
            return this;
        }
        
        public VODMovieDetailsDataBuilder setChannelLogoUrl(String channelLogoUrl){
        	this.channelLogoUrl = channelLogoUrl;
        	return this;
        }

        /**
         * Can be called more than once, and the builder is not reset afterwards. A missing id,
         * playback data or entitlements becomes MovieId.NULL, PlaybackData.EMPTY or
         * Entitlements.EMPTY. Strings and lists go through Nulls. Numbers are passed on with no
         * range check, so a negative year or duration reaches the result unchanged.
         */
        public QPVODMovieDetailsData build() {
            // For example, a builder given only setName("X") yields id MovieId.NULL, releaseYear
            // 0, airDate 0, durationSec 0, isNew false, PlaybackData.EMPTY and Entitlements.EMPTY.
            // Two objects built from the same unchanged builder are distinct instances, yet equals
            // reports them as equal because their ids match.
            return new QPVODMovieDetailsData(
                    id != null ? id : MovieId.NULL,
                    Nulls.orEmpty(resourceType),
                    Nulls.orEmpty(locale),
                    Nulls.orEmpty(attrTag),
                    Nulls.orEmpty(artworkImageUrl),
                    Nulls.orEmpty(bgImageUrl),
                    releaseYear,
                    airDate,
                    Nulls.orEmpty(name),
                    isNew,
                    Nulls.orEmpty(longDescription),
                    Nulls.orEmpty(shortDescription),
                    durationSec,
                    Nulls.orEmpty(contentRating),
                    Nulls.orEmptyList(castMembers),
                    Nulls.orEmptyList(contentGenre),
                    Nulls.orEmptyList(dtvRatings),
                    playbackData != null ? playbackData : PlaybackData.EMPTY,
                    Nulls.orEmptyList(network),
                    entitlements != null ? entitlements : Entitlements.EMPTY,
                    Nulls.orEmpty(contentProviderName),
                    Nulls.orEmpty(channelLogoUrl)
            );
        }
    }
}
