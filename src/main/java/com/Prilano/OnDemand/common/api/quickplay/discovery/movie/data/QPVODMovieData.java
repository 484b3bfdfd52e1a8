/*
 * Movie summary whose values are fixed at construction, since there are no setters. The only way
 * to create one is VODMovieDataBuilder. Its build passes each text and list field through the
 * Nulls helpers and replaces a null id, playback data or entitlements with MovieId.NULL,
 * QPPlaybackData.EMPTY or Entitlements.EMPTY. Equality and hash code depend on the movie id alone,
 * so two summaries with the same id act as one key in sets and maps even when other fields differ.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.movie.data;

import com.Prilano.OnDemand.domain.data.movie.MovieSummary;
import com.Prilano.OnDemand.domain.data.movie.identity.MovieId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPPlaybackData;
import com.Prilano.util.Nulls;

import java.util.List;

public class QPVODMovieData extends MovieSummary {
    /**
     * Package-private, and equals reads it directly from the other instance. After build it is
     * never null because a missing id becomes MovieId.NULL, so equals and hashCode cannot hit a
     * null id.
     */
    final MovieId id;
    private final String name;
    private final boolean isNew;
    private final String imageUrl;
    private final int releaseYear;
    private long airDate;
    private final List<String> network;
    private final String rating;
    /**
     * Holds the builder's durationSec and is returned by getDurationSec. The converter fills it
     * with the running time in seconds.
     */
    private final int length;
    private final PlaybackData playbackData;
    private final String longDescription;
    /**
     * Not final, but no method in this class reassigns it after the constructor.
     */
    private Entitlements entitlements;
    private String contentProviderName;
    private List<String> contentGenre;
    private final String channelLogoUrl;

    /**
     * Private, so instances come only from VODMovieDataBuilder.build, which has already applied
     * the null defaults. The constructor stores every value as given, list references included.
     */
    private QPVODMovieData(MovieId id, String name, boolean isNew, String imageUrl, int releaseYear, long airDate, List<String> network, String rating, int length, PlaybackData playbackData, String longDescription, Entitlements entitlements, String contentProviderName, List<String> contentGenre, String channelLogoUrl){
        this.id=id;
        this.name=name;
        this.isNew=isNew;
        this.imageUrl=imageUrl;
        this.releaseYear=releaseYear;
        this.airDate = airDate;
        this.network = network;
        this.rating = rating;
        this.length = length;
        this.playbackData=playbackData;
        this.longDescription=longDescription;
        this.entitlements=entitlements;
        this.contentProviderName=contentProviderName;
        this.contentGenre=contentGenre;
        this.channelLogoUrl=channelLogoUrl;


    }

    @Override
    public MovieId getId() {
        return id;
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
    public String getImageUrl() {
        return imageUrl;
    }
    @Override
    public int getReleaseYear() {
        return releaseYear;
    }

    @Override
    public long getAirDate(){
        return airDate;
    }

    @Override
    public List<String> getNetwork() {
        return network;
    }
    @Override
    public String getRating() {
        return rating;
    }
    @Override
    public int getDurationSec() {
        return length;
    }
    @Override
    public String getLongDescription() {
        return longDescription;
    }

    /**
     * After build this is never null; it falls back to QPPlaybackData.EMPTY when no playback data
     * was set.
     */
    @Override
    public PlaybackData getPlaybackData() {
        return playbackData;
    }

    /**
     * After build this is never null; it falls back to Entitlements.EMPTY when none were set.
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
    public List<String> getContentGenre() {
        return contentGenre;
    }

    @Override
    public String getChannelLogoUrl() {
        return channelLogoUrl;
    }

    /**
     * Only the id is compared, so name, playback data and the other fields are ignored. The
     * getClass check means an instance of a different MovieSummary subclass never equals this one,
     * even with the same id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        QPVODMovieData data = (QPVODMovieData) o;
        return id.equals(data.id);
    }
    /**
     * Hashes the id alone to stay consistent with equals.
     */
    @Override
    public int hashCode() {
        return id.hashCode();
    }

    /**
     * Collects values for QPVODMovieData. Each setter overwrites the previous value and returns
     * the builder, so calls can be chained in any order. Unset primitives keep their Java
     * defaults: false for isNew and 0 for releaseYear, airDate and durationSec.
     */
    public static class VODMovieDataBuilder {
        private MovieId id;
        private String name;
        private boolean isNew;
        private String imageUrl;
        private int releaseYear;
        private long airDate;
        private List<String> network;
        private String rating;
        private int durationSec;
        private PlaybackData playbackData;
        private String longDescription;
        private Entitlements entitlements;
        private String contentProviderName;
        private List<String> contentGenre;
        private String channelLogoUrl;

        public VODMovieDataBuilder setId(MovieId id) {
            this.id = id;
            return this;
        }
        public VODMovieDataBuilder setName(String name) {
            this.name = name;
            return this;
        }
        public VODMovieDataBuilder setIsNew(boolean isNew) {
            this.isNew = isNew;
            return this;
        }
        public VODMovieDataBuilder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }
        public VODMovieDataBuilder setReleaseYear(int releaseYear) {
            this.releaseYear = releaseYear;
            return this;
        }
        public VODMovieDataBuilder setNetwork(List<String> network) {
            this.network = network;
            return this;
        }
        public VODMovieDataBuilder setRating(String rating) {
            this.rating = rating;
            return this;
        }
        public VODMovieDataBuilder setDurationSec(int durationSec) {
            this.durationSec = durationSec;
            return this;
        }
        public VODMovieDataBuilder setLongDescription(String longDescription) {
            this.longDescription = longDescription;
            return this;
        }

        public VODMovieDataBuilder setPlaybackData(PlaybackData playbackData) {
            this.playbackData = playbackData;
            return this;
        }

        public VODMovieDataBuilder setContentGenre(List<String> genreList) {
            this.contentGenre = genreList;
            return this;
        }

        public VODMovieDataBuilder setContentProviderName(String name) {
            this.contentProviderName = name;
            return this;
        }

        public VODMovieDataBuilder setEntitlements(Entitlements entitlements) {
            this.entitlements = entitlements;
            return this;
        }

        public VODMovieDataBuilder setAirDate(long airDate) {
            this.airDate = airDate;
            return this;
        }

        public VODMovieDataBuilder setChannelLogoUrl(String channelLogoUrl) {
            this.channelLogoUrl = channelLogoUrl;
            return this;
        }
        /**
         * Defaults are applied here, not in the setters. For example, a builder given only
         * setName("X") yields id MovieId.NULL, playback data QPPlaybackData.EMPTY,
         * Entitlements.EMPTY and releaseYear 0, with every other text or list field passed through
         * Nulls.orEmpty or Nulls.orEmptyList. Calling build again makes a new instance that shares
         * the same list references.
         */
        public QPVODMovieData build(){
            return new QPVODMovieData(
                    id != null ? id : MovieId.NULL,
                    Nulls.orEmpty(name),
                    isNew,
                    Nulls.orEmpty(imageUrl),
                    releaseYear,
                    airDate,
                    Nulls.orEmptyList(network),
                    Nulls.orEmpty(rating),
                    durationSec,
                    playbackData != null ? playbackData : QPPlaybackData.EMPTY,
                    Nulls.orEmpty(longDescription),
                    entitlements != null ? entitlements : Entitlements.EMPTY,
                    Nulls.orEmpty(contentProviderName),
                    Nulls.orEmptyList(contentGenre),
                    Nulls.orEmpty(channelLogoUrl)
            );
        }
    }

}
