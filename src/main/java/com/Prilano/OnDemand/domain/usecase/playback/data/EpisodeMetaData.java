/*
 * Episode flavour of ContentMetaData. It repeats several parent fields under its own names, its
 * overridden getters return the episode's values, and it visits as visitEpisode. Outside this
 * package, instances come from EpisodeMetaDataBuilder. The builder's build supplies defaults for
 * absent ids, image provider and genres and runs strings and lists through Nulls helpers. It then
 * sets season, network, resume offset and provider name after construction. Equality looks only at
 * displayed values.
 */
package com.Prilano.OnDemand.domain.usecase.playback.data;

import com.Prilano.OnDemand.domain.data.tvseries.identity.EpisodeId;
import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.cast.CastMemberResponseModel;
import com.Prilano.util.Nulls;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class EpisodeMetaData extends ContentMetaData {

    public final EpisodeId episodeId;

    public final SeriesId seriesId;

    /**
     * This title is what the parent receives as name; the parent's own title field gets subtitle,
     * and getTitle returns subtitle.
     */
    public final String title;

    public final String subtitle;

    /**
     * Hides the parent's duration field; the constructor gives both the same value, so reading
     * either one sees it.
     */
    public final int duration;

    public final int number;

    public final List<String> categories;

    public final String description3;

    /**
     * Unlike most fields here, thumbnail and rating2 are not final and can change after
     * construction.
     */
    public String thumbnail;

    public String rating2;

    public final long timestamp;

    /** Season of the episode, counted from 1. */
    public int seasonNumber;

    /** The networks that air the series. */
    public List<String> network;

    public String contentProviderName;

    @Override
    public final <R> R accept(ContentMetaDataVisitor<R> visitor) {
        return visitor.visitEpisode(this);
    }

    /**
     * Arguments are positional and easy to mix up. super receives title as name, number as year,
     * subtitle as title, description3 as description and categories as tags, so primaryTag is the
     * first category.
     */
    EpisodeMetaData(EpisodeId episodeId,
                    SeriesId seriesId,
                    long timestamp,
                    String title,
                    int duration,
                    String subtitle,
                    int number,
                    List<String> categories,
                    int index,
                    ImageURLProvider imageProvider,
                    String description3,
                    int rating,
                    Set<String> genres,
                    String thumbnail,
                    List<String> extraTags,
                    boolean premium,
                    String rating2) {

        super(index, imageProvider, rating, title, duration, number, subtitle, description3, categories, extraTags, genres, premium);


        this.timestamp = timestamp;
        this.episodeId = episodeId;
        this.seriesId = seriesId;
        this.title = title;
        this.subtitle = subtitle;
        this.duration = duration;
        this.number = number;
        this.categories = categories;
        this.description3 = description3;
        this.thumbnail = thumbnail;
        this.rating2 = rating2;
    }

    @Override
    public final int getDuration() {
        return duration;
    }

    /**
     * Returns subtitle rather than the title field, matching what the parent's title received.
     */
    @Override
    public final String getTitle() {
        return subtitle;
    }

    /**
     * The year getter returns number, the same value the parent was given as year.
     */
    @Override
    public final int getYear() {
        return number;
    }

    @Override
    public final String getDescription() {
        return description3;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EpisodeMetaData that = (EpisodeMetaData) o;

        if (duration != that.duration) return false;
        if (number != that.number) return false;
        if (title != null ? !title.equals(that.title) : that.title != null)
            return false;
        if (subtitle != null ? !subtitle.equals(that.subtitle) : that.subtitle != null)
            return false;
        if (categories != null ? !categories.equals(that.categories) : that.categories != null)
            return false;
        if (rating2 != null ? !rating2.equals(that.rating2) : that.rating2 != null)
            return false;
        return description3 != null ? description3.equals(that.description3) : that.description3 == null;

    }

    @Override
    public int hashCode() {
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + duration;
        result = 31 * result + (subtitle != null ? subtitle.hashCode() : 0);
        result = 31 * result + number;
        result = 31 * result + (categories != null ? categories.hashCode() : 0);
        result = 31 * result + (rating2 != null ? rating2.hashCode() : 0);
        result = 31 * result + (description3 != null ? description3.hashCode() : 0);
        return result;
    }

    /**
     * Mutable holder with public fields, filled before build. Unset ids, strings, lists, image
     * provider and genres get defaults in build, and numbers stay zero.
     */
    public static final class EpisodeMetaDataBuilder {

        public String description;
        public int index;
        public ImageURLProvider imageProvider;
        public Set<String> genres;

        public EpisodeId episodeId;

        public SeriesId seriesId;

        public long timestamp;
        public String title;
        public int duration;
        public String subtitle;
        public int year;
        public int number;

        public List<String> tags;

        public List<String> actors;

        public String streamUrl;
        public boolean premium;
        public String rating;
        public int seasonNumber;
        public List<String> network;
        public int offsetInSeconds;
        public String contentProviderName;
        public List<String> contentRatingCodes;
        public long originalAirDate;
        public List<CastMemberResponseModel> cast;
        public int releaseYear;
        public String episodeTitle;
        public String ratingDescription;
        public String shortDescription;
        public Set<String> contentGenres;
        public int runningTime;
        public String seriesTitle;
        public boolean lookbackEnabled;
        public String posterUrl;
        public List<String> bannerUrls;
        public int episodeNumber;
        public String seriesName;
        public ImageURLProvider thumbnailProvider;
        public String logoUrl;
        public int durationSec;
        public Set<String> categories;

        /**
         * Values reach the constructor by position: the builder's year becomes the int rating,
         * streamUrl becomes thumbnail, actors become extraTags, rating becomes rating2 and
         * description becomes description3.
         */
        public EpisodeMetaData build() {

            EpisodeId episodeId = this.episodeId != null ? this.episodeId : EpisodeId.NULL;
            SeriesId seriesId = this.seriesId != null ? this.seriesId : SeriesId.NULL;
            long timestamp = Nulls.longOrZero(this.timestamp);
            String title = Nulls.orEmpty(this.title);
            int duration = this.duration;
            String subtitle = Nulls.orEmpty(this.subtitle);
            int year = this.year;
            List<String> tags = Nulls.orEmptyList(this.tags);
            int number = this.number;
            ImageURLProvider imageProvider = this.imageProvider != null ? this.imageProvider : ImageURLProvider.DEFAULT;
            String description = Nulls.orEmpty(this.description);
            int index = this.index;
            Set<String> genres = this.genres != null ? this.genres : Collections.<String>emptySet();
            String streamUrl = Nulls.orEmpty(this.streamUrl);
            List<String> actors = Nulls.orEmptyList(this.actors);
            boolean premium = this.premium;
            String rating = Nulls.orEmpty(this.rating);

            // A live episode's categories (the casting resolver's) go where the tags go: the
            // episode's own categories list.
            EpisodeMetaData metaData = new EpisodeMetaData(episodeId, seriesId, timestamp, title, duration, subtitle, number, categories != null ? new ArrayList<>(categories) : tags, index, imageProvider, description, year, genres, streamUrl, actors, premium, rating);
            // These four values are not constructor parameters, so they are assigned afterwards;
            // seasonNumber and offsetInSeconds are copied as is, 0 when unset.
            metaData.seasonNumber = seasonNumber;
            metaData.network = Nulls.orEmptyList(network);
            metaData.offsetInSeconds = offsetInSeconds;
            metaData.contentProviderName = Nulls.orEmpty(contentProviderName);
            return metaData;
        }
    }
}
