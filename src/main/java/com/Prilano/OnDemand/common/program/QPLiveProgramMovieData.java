/*
 * Holds one live movie program as a value object, assembled by the nested Builder and read through
 * the MovieProgram getters. The private constructor copies every Builder value once and wraps the
 * id string in a QPProgramId. It keeps the genre and cast lists by reference. Equality and hashing
 * use only the id, so two movies with the same id count as one in hash-based collections, whatever
 * their other details.
 */
package com.Prilano.OnDemand.common.program;

import com.Prilano.OnDemand.common.api.quickplay.discovery.program.identity.QPProgramId;
import com.Prilano.OnDemand.domain.data.program.MovieProgram;
import com.Prilano.OnDemand.domain.data.program.identity.ProgramId;
import com.Prilano.OnDemand.domain.usecase.cast.CastMemberResponseModel;

import java.util.List;

public class QPLiveProgramMovieData extends MovieProgram
{
    private ProgramId id;

    private String name;

    private String imageUrl;

    private List<String> contentGenres;

    private List<CastMemberResponseModel> cast;

    private String rating;

    /**
     * Stored exactly as passed to setRunningTime and returned by getRunningTimeSeconds with no
     * conversion. The caller must therefore supply the value already in the unit that getter
     * names.
     */
    private int runningTime;

    /**
     * Only this field is final. The others are also assigned just once, in the constructor, since
     * no method here reassigns them.
     */
    private final long creationDateTime;

    private long originalAirDate;

    /**
     * Runs only from Builder.build and reads the Builder's values at that moment.
     */
    private QPLiveProgramMovieData(final Builder builder)
    {
        id = new QPProgramId(builder.id);
        name = builder.name;
        imageUrl = builder.imageUrl;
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
    public int getRunningTimeSeconds()
    {
        return runningTime;
    }

    @Override
    public String getName()
    {
        return name;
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
     * Matches only objects of exactly this class with an equal id. Comparing getClass rather than
     * using instanceof keeps subclasses from comparing equal.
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

        QPLiveProgramMovieData that = (QPLiveProgramMovieData) o;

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
        // Id-only hash, kept in step with equals.
        return id != null ? id.hashCode() : 0;
    }

    /**
     * Unset numbers stay 0 and unset references stay null. Each build call creates a new object
     * from the current values.
     */
    public static final class Builder
    {
        private String id;

        private String name;

        private String imageUrl;

        private List<String> contentGenres;

        private List<CastMemberResponseModel> cast;

        private String rating;

        private int runningTime;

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

        public final Builder setName(final String name)
        {
            this.name = name;
            return this;
        }

        public final Builder setImageUrl(final String imageUrl)
        {
            this.imageUrl = imageUrl;
            return this;
        }

        /**
         * Sets the whole genre list. The list object itself is handed on to the built movie, not
         * copied.
         */
        public final Builder setContentGenre(final List<String> contentGenres)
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

        public final Builder setRunningTime(final int runningTime)
        {
            this.runningTime = runningTime;
            return this;
        }

        public final Builder setCreationDateTime(final long creationDateTime)
        {
            this.creationDateTime = creationDateTime;
            return this;
        }

        public final QPLiveProgramMovieData build()
        {
            return new QPLiveProgramMovieData(this);
        }

        /**
         * May also be called after build; it affects only objects built afterwards.
         */
        public final Builder setOriginalAirDate(final long originalAirDate)
        {
            this.originalAirDate = originalAirDate;
            return this;
        }
    }
}
