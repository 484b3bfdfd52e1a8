/*
 * Holds one episode of a live program as a value object, filled in through the nested Builder and
 * read back through the EpisodeProgram getters. Builder setters only store values, and build hands
 * the Builder to the private constructor, which copies each field once and wraps the raw id string
 * in a QPProgramId. The class has no setters, but the genre and cast lists are kept by reference,
 * so a caller who changes a list it passed in also changes this object. Equality and hashing use
 * the id alone, so episodes with the same id but different titles or seasons collapse to one
 * HashSet entry or HashMap key.
 */
package com.Prilano.OnDemand.common.program;

import com.Prilano.OnDemand.common.api.quickplay.discovery.program.identity.QPProgramId;
import com.Prilano.OnDemand.domain.data.program.EpisodeProgram;
import com.Prilano.OnDemand.domain.data.program.identity.ProgramId;
import com.Prilano.OnDemand.domain.usecase.cast.CastMemberResponseModel;

import java.util.List;

public class QPLiveProgramEpisodeData extends EpisodeProgram
{
    private ProgramId id;

    private String episodeTitle;

    private int episodeNumber;

    private int seasonNumber;

    private String imageUrl;

    private String seriesName;

    private List<String> contentGenres;

    private List<CastMemberResponseModel> cast;

    private String rating;

    private String runningTime;

    private long creationDateTime;

    private long originalAirDate;

    /**
     * This constructor is the only way to create an instance. Values are taken from the Builder at
     * this moment, so Builder calls made afterwards do not reach an object that is already built.
     */
    private QPLiveProgramEpisodeData(final Builder builder)
    {
        // The Builder's id string is passed to QPProgramId as it is, including null when setId was
        // never called.
        id = new QPProgramId(builder.id);
        episodeTitle = builder.episodeTitle;
        episodeNumber = builder.episodeNumber;
        seasonNumber = builder.seasonNumber;
        imageUrl = builder.imageUrl;
        seriesName = builder.seriesName;
        contentGenres = builder.contentGenres;
        cast = builder.cast;
        rating = builder.rating;
        runningTime = builder.runningTime;
        creationDateTime = builder.creationDateTime;
        originalAirDate = builder.originalAirDate;
    }


    @Override
    public ProgramId getId()
    {
        return id;
    }

    @Override
    public String getEpisodeTitle()
    {
        return episodeTitle;
    }

    @Override
    public int getEpisodeNumber()
    {
        return episodeNumber;
    }

    @Override
    public int getSeasonNumber()
    {
        return seasonNumber;
    }

    @Override
    public String getImageUrl()
    {
        return imageUrl;
    }

    @Override
    public List<String> getContentGenres()
    {
        return contentGenres;
    }

    @Override
    public List<CastMemberResponseModel> getCast()
    {
        return cast;
    }

    @Override
    public String getRating()
    {
        return rating;
    }

    @Override
    public String getRunningTime()
    {
        return runningTime;
    }

    @Override
    public String getSeriesName()
    {
        return seriesName;
    }

    @Override
    public long getCreationDateTime()
    {
        return creationDateTime;
    }

    @Override
    public long getOriginalAirDate()
    {
        return originalAirDate;
    }

    /**
     * Compares only the id. Another object of exactly this class with an equal id is equal
     * whatever its other fields hold. Because getClass is compared rather than instanceof, a
     * subclass instance never matches.
     */
    @Override
    public boolean equals(final Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        QPLiveProgramEpisodeData that = (QPLiveProgramEpisodeData) o;

        final boolean result;
        if (id != null)
        {
            result = id.equals(that.id);
        }
        else
        {
            result = that.id == null;
        }
        return result;
    }

    @Override
    public int hashCode()
    {
        // Hashes the id alone to match equals, so equal episodes land in the same hash bucket.
        return id != null ? id.hashCode() : 0;
    }

    /**
     * A mutable collector of episode values. Unset numbers stay 0 and unset references stay null.
     * build may be called more than once, and each call yields a separate object from the current
     * values.
     */
    public static final class Builder
    {
        /**
         * Raw id string, turned into a QPProgramId only inside the outer constructor.
         */
        private String id;

        private String episodeTitle;

        private int episodeNumber;

        private int seasonNumber;

        private String imageUrl;

        private String seriesName;

        private List<String> contentGenres;

        private List<CastMemberResponseModel> cast;

        private String rating;

        private String runningTime;

        private long creationDateTime;

        private long originalAirDate;

        public Builder()
        {

        }

        public final Builder setId(final String id)
        {
            this.id = id;
            return this;
        }

        public final Builder setEpisodeTitle(final String episodeTitle)
        {
            this.episodeTitle = episodeTitle;
            return this;
        }

        public final Builder setEpisodeNumber(final int episodeNumber)
        {
            this.episodeNumber = episodeNumber;
            return this;
        }

        public final Builder setSeasonNumber(final int seasonNumber)
        {
            this.seasonNumber = seasonNumber;
            return this;
        }

        public final Builder setImageUrl(final String imageUrl)
        {
            this.imageUrl = imageUrl;
            return this;
        }

        public final Builder setSeriesName(final String seriesName)
        {
            this.seriesName = seriesName;
            return this;
        }

        public final Builder setContentGenres(final List<String> contentGenres)
        {
            this.contentGenres = contentGenres;
            return this;
        }

        public final Builder setCast(final List<CastMemberResponseModel> cast)
        {
            this.cast = cast;
            return this;
        }

        public final Builder setRating(final String rating)
        {
            this.rating = rating;
            return this;
        }

        public final Builder setRunningTime(final String runningTime)
        {
            this.runningTime = runningTime;
            return this;
        }

        public final Builder setCreationDateTime(final long creationDateTime)
        {
            this.creationDateTime = creationDateTime;
            return this;
        }

        public final QPLiveProgramEpisodeData build()
        {
            return new QPLiveProgramEpisodeData(this);
        }

        /**
         * Like the other setters, this may run before or after any of them; its position matters
         * only relative to build.
         */
        public final Builder setOriginalAirDate(final long originalAirDate)
        {
            this.originalAirDate = originalAirDate;
            return this;
        }
    }
}
