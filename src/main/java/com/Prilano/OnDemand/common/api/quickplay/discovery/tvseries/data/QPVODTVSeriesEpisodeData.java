/*
 * A read-only Episode built from discovery data, carrying display text, numbering, artwork URLs, a
 * resume offset, playback data, cast, ratings and entitlements. The nested builder collects values
 * through chained setters. Its build() runs strings and lists through Nulls.orEmpty and
 * Nulls.orEmptyList and swaps null ids, playback data and entitlements for NULL or EMPTY
 * constants. It then calls the private constructor, so almost every getter just returns a stored
 * field. Equality and hashing depend on the episode id alone, which lets two conversions of the
 * same episode with different progress count as the same item.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data;

import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.identity.QPVODTVSeriesId;
import com.Prilano.OnDemand.domain.data.cast.CastMember;
import com.Prilano.OnDemand.domain.data.tvseries.Episode;
import com.Prilano.OnDemand.domain.data.tvseries.identity.EpisodeId;
import com.Prilano.OnDemand.domain.data.tvseries.identity.SeasonId;
import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackData;
import com.Prilano.util.Nulls;

import java.util.List;

/**
 * Overrides the Episode getters. Each returns the value fixed at construction, except
 * getAnyDescription, which chooses between the two descriptions.
 */
public class QPVODTVSeriesEpisodeData extends Episode {

    private final EpisodeId id;
    private final String episodeName;
    private final String seriesName;
    private final String title;
    private final boolean isNew;
    private final String longDescription;
    private final String shortDescription;
    private final int seasonNumber;
    private final int episodeNumber;
    private final int runningTimeSeconds;
    private final long offsetInMillis;
    private final String imageUrl;
    private String seriesImageUrl;
    private final PlaybackData playbackData;
    /**
     * cast is the one reference build() passes through as given, so getCast returns null when
     * setCast was never called or was given null.
     */
    private List<CastMember> cast;
    private SeasonId season;
    private long originalAirDate;
    private final List<String> network;
    private SeriesId seriesId;
    private final String rating;
    private Entitlements entitlements;
    private String contentProviderName;
    private List<String> contentGenre;
    private List<String> dtvRatings;
    private final String channelLogoUrl;

    /**
     * Private, so instances come only from the builder. The parameter order differs from the field
     * order, with seriesName and channelLogoUrl last. Because build() passes arguments by
     * position, a new parameter must be added at the same position in both places, or values of
     * the same type can silently swap.
     */
    private QPVODTVSeriesEpisodeData(EpisodeId id, String episodeName, String title, boolean isNew,
                                     String longDescription, String shortDescription, int seasonNumber,
                                     int episodeNumber, int runningTimeSeconds, long offsetInMillis,
                                     String imageUrl, String seriesImageUrl, PlaybackData playbackData,
                                     List<CastMember> cast, SeasonId season, long originalAirDate,
                                     List<String> network, SeriesId seriesId, String rating,
                                     Entitlements entitlements, String contentProviderName,
                                     List<String> contentGenre, List<String> dtvRatings, String seriesName, String channelLogoUrl) {
        this.id = id;
        this.episodeName = episodeName;
        this.seriesName = seriesName;
        this.title = title;
        this.isNew = isNew;
        this.longDescription = longDescription;
        this.shortDescription = shortDescription;
        this.seasonNumber = seasonNumber;
        this.episodeNumber = episodeNumber;
        this.runningTimeSeconds = runningTimeSeconds;
        this.offsetInMillis = offsetInMillis;
        this.imageUrl = imageUrl;
        this.seriesImageUrl = seriesImageUrl;
        this.playbackData = playbackData;
        this.cast = cast;
        this.season = season;
        this.originalAirDate = originalAirDate;
        this.network = network;
        this.seriesId = seriesId;
        this.rating = rating;
        this.entitlements = entitlements;
        this.contentProviderName = contentProviderName;
        this.contentGenre = contentGenre;
        this.dtvRatings = dtvRatings;
        this.channelLogoUrl = channelLogoUrl;
    }

    @Override
    public PlaybackData getPlaybackData() {
        return playbackData;
    }

    @Override
    public EpisodeId getId() {
        return id;
    }

    @Override
    public String getEpisodeName() {
        return episodeName;
    }

    @Override
    public String getSeriesName() {
        return seriesName;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public boolean isNew() {
        return isNew;
    }

    @Override
    public int getSeasonNumber() {
        return seasonNumber;
    }

    @Override
    public String getLongDescription() {
        return longDescription;
    }

    @Override
    public String getAnyDescription() {
        // Falls back to shortDescription only when longDescription is exactly empty. A long
        // description made only of spaces is not empty and is returned as it is.
        return longDescription.isEmpty() ? shortDescription : longDescription;
    }

    @Override
    public String getShortDescription() {
        return shortDescription;
    }

    @Override
    public int getEpisodeNumber() {
        return episodeNumber;
    }

    @Override
    public int getRunningTimeSeconds() {
        return runningTimeSeconds;
    }

    /**
     * Milliseconds into the episode where playback resumes. It is 0 unless the builder was given a
     * non-zero offset.
     */
    @Override
    public long getOffsetInMillis() {
        return offsetInMillis;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getSeriesImageUrl() {
        return seriesImageUrl;
    }

    @Override
    public List<CastMember> getCast() {
        return cast;
    }

    @Override
    public SeriesId getSeriesId() {
        return seriesId;
    }

    @Override
    public SeasonId getSeason() {
        return season;
    }

    /**
     * A plain long that stays 0 when the builder never receives an air date.
     */
    @Override
    public long getOriginalAirDate() {
        return originalAirDate;
    }

    @Override
    public String getRating() {
        return rating;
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
    public List<String> getContentGenre() {
        return contentGenre;
    }

    @Override
    public List<String> getDtvRatings() {
        return dtvRatings;
    }

    @Override
    public String getChannelLogoUrl() {
        return channelLogoUrl;
    }

    /**
     * Compares by id alone, so two instances with the same id but different offsets, titles or
     * playback data are equal. The getClass() check means subclasses and other Episode
     * implementations never match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        QPVODTVSeriesEpisodeData that = (QPVODTVSeriesEpisodeData) o;

        // id cannot be null here, because build() substitutes EpisodeId.NULL. Every episode built
        // without an id therefore equals every other one built the same way.
        if (!id.equals(that.id)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals, which also looks only at id, so such episodes collapse to
        // one entry in hash-based sets and maps.
        return id.hashCode();
    }

    @Override
    public List<String> getNetwork() {
        return network;
    }

    /**
     * Mutable builder whose setters store values exactly as given and return this for chaining.
     * All defaulting of missing values happens in build(), so setters accept null. A builder can
     * be reused, and each build() call creates a new instance from the current values.
     */
    public static class QPVODTVSeriesEpisodeDataBuilder {
        private EpisodeId id;
        private String episodeName;
        private String seriesName;
        private String title;
        private boolean isNew;
        private String longDescription;
        private String shortDescription;
        private int seasonNumber;
        private int episodeNumber;
        private int runningTimeSeconds;
        private long offsetInMillis;
        private String imageUrl;
        private String seriesImageUrl;
        private PlaybackData playbackData;
        private List<CastMember> cast;
        private SeasonId season;
        private long originalAirDate;
        private List<String> network;
        private SeriesId series;
        private String rating;
        private Entitlements entitlements;
        private String contentProviderName;
        private List<String> contentGenre;
        private List<String> dtvRatings;
        private String channelLogoUrl;

        public QPVODTVSeriesEpisodeData.QPVODTVSeriesEpisodeDataBuilder setId(EpisodeId id) {
            this.id = id;
            return this;
        }

        public QPVODTVSeriesEpisodeData.QPVODTVSeriesEpisodeDataBuilder setEpisodeName(String episodeName) {
            this.episodeName = episodeName;
            return this;
        }

        public QPVODTVSeriesEpisodeData.QPVODTVSeriesEpisodeDataBuilder setSeriesName(String seriesName) {
            this.seriesName = seriesName;
            return this;
        }

        public QPVODTVSeriesEpisodeData.QPVODTVSeriesEpisodeDataBuilder setIsNew(boolean isNew) {
            this.isNew = isNew;
            return this;
        }

        public QPVODTVSeriesEpisodeData.QPVODTVSeriesEpisodeDataBuilder setLongDescription(String longDescription) {
            this.longDescription = longDescription;
            return this;
        }

        public QPVODTVSeriesEpisodeData.QPVODTVSeriesEpisodeDataBuilder setShortDescription(String shortDescription) {
            this.shortDescription = shortDescription;
            return this;
        }


        public QPVODTVSeriesEpisodeData.QPVODTVSeriesEpisodeDataBuilder setSeasonNumber(int seasonNumber) {
            this.seasonNumber = seasonNumber;
            return this;
        }

        public QPVODTVSeriesEpisodeData.QPVODTVSeriesEpisodeDataBuilder setEpisodeNumber(int episodeNumber) {
            this.episodeNumber = episodeNumber;
            return this;
        }

        public QPVODTVSeriesEpisodeData.QPVODTVSeriesEpisodeDataBuilder setRunningTimeSeconds(int runningTimeSeconds) {
            this.runningTimeSeconds = runningTimeSeconds;
            return this;
        }

        public QPVODTVSeriesEpisodeData.QPVODTVSeriesEpisodeDataBuilder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public QPVODTVSeriesEpisodeData.QPVODTVSeriesEpisodeDataBuilder setPlaybackData(PlaybackData playbackData) {
            this.playbackData = playbackData;
            return this;
        }

        public QPVODTVSeriesEpisodeData.QPVODTVSeriesEpisodeDataBuilder setSeason(SeasonId season) {
            this.season = season;
            return this;
        }

        public QPVODTVSeriesEpisodeData.QPVODTVSeriesEpisodeDataBuilder setOriginalAirDate(long originalAirDate) {
            this.originalAirDate = originalAirDate;
            return this;
        }

        public QPVODTVSeriesEpisodeData.QPVODTVSeriesEpisodeDataBuilder setNetwork(List<String> network) {
            this.network = network;
            return this;
        }

        public QPVODTVSeriesEpisodeData.QPVODTVSeriesEpisodeDataBuilder setCast(List<CastMember> cast) {
            this.cast = cast;
            return this;
        }

        /**
         * Accepts only a QPVODTVSeriesId, while the built episode exposes it through getSeriesId
         * as a SeriesId.
         */
        public QPVODTVSeriesEpisodeData.QPVODTVSeriesEpisodeDataBuilder setSeries(QPVODTVSeriesId series) {
            this.series = series;
            return this;
        }

        /**
         * No unit conversion happens here, so callers must pass milliseconds. The converter does
         * this by multiplying stored seconds by 1000.
         */
        public QPVODTVSeriesEpisodeData.QPVODTVSeriesEpisodeDataBuilder setOffsetInMillis(long offsetInMillis) {
            this.offsetInMillis = offsetInMillis;
            return this;
        }

        public QPVODTVSeriesEpisodeData.QPVODTVSeriesEpisodeDataBuilder setRating(String rating) {
            this.rating = rating;
            return this;
        }

        public QPVODTVSeriesEpisodeData.QPVODTVSeriesEpisodeDataBuilder setEntitlements(Entitlements entitlements) {
            this.entitlements = entitlements;
            return this;
        }
        public QPVODTVSeriesEpisodeData.QPVODTVSeriesEpisodeDataBuilder setContentProviderName(String contentProviderName) {
            this.contentProviderName = contentProviderName;
            return this;
        }

        public QPVODTVSeriesEpisodeData.QPVODTVSeriesEpisodeDataBuilder setContentGenre(List<String> contentGenre) {
            this.contentGenre = contentGenre;
            return this;
        }

        public QPVODTVSeriesEpisodeData.QPVODTVSeriesEpisodeDataBuilder setDtvRatings(List<String> dtvRatings) {
            this.dtvRatings = dtvRatings;
            return this;
        }

        public QPVODTVSeriesEpisodeData.QPVODTVSeriesEpisodeDataBuilder setSeriesImageUrl(String seriesImageUrl) {
            this.seriesImageUrl = seriesImageUrl;
            return this;
        }
        public QPVODTVSeriesEpisodeData.QPVODTVSeriesEpisodeDataBuilder setTitle(String title) {
            this.title = title;
            return this;
        }
        /**
         * Stores the logo URL string that getChannelLogoUrl later returns.
         */
        public QPVODTVSeriesEpisodeData.QPVODTVSeriesEpisodeDataBuilder setChannelLogo(String channelLogoUrl) {
            this.channelLogoUrl = channelLogoUrl;
            return this;
        }

        /**
         * Null references get defaults: EpisodeId.NULL, SeasonId.NULL, SeriesId.NULL,
         * PlaybackData.EMPTY and Entitlements.EMPTY for typed values, Nulls.orEmpty for strings
         * and Nulls.orEmptyList for lists. Primitives never set keep Java's default of 0 or false,
         * so an unset season number reads as 0. cast is passed through unchanged.
         */
        public QPVODTVSeriesEpisodeData build() {
            return new QPVODTVSeriesEpisodeData(id != null ? id : EpisodeId.NULL,
                    Nulls.orEmpty(episodeName),
                    Nulls.orEmpty(title),
                    isNew, Nulls.orEmpty(longDescription),
                    Nulls.orEmpty(shortDescription),
                    seasonNumber,
                    episodeNumber,
                    runningTimeSeconds,
                    offsetInMillis,
                    Nulls.orEmpty(imageUrl),
                    Nulls.orEmpty(seriesImageUrl),
                    playbackData != null ? playbackData : PlaybackData.EMPTY,
                    cast,
                    season != null ? season : SeasonId.NULL,
                    originalAirDate,
                    Nulls.orEmptyList(network),
                    series != null ? series : SeriesId.NULL,
                    Nulls.orEmpty(rating),
                    entitlements != null ? entitlements : Entitlements.EMPTY,
                    Nulls.orEmpty(contentProviderName),
                    Nulls.orEmptyList(contentGenre),
                    Nulls.orEmptyList(dtvRatings),
                    Nulls.orEmpty(seriesName),
                    Nulls.orEmpty(channelLogoUrl)
            );
        }

    }
}
