/*
 * Holds one live event program as a value object, built through the nested Builder and read
 * through the EventProgram getters. The private constructor copies the Builder's values once and
 * wraps its id string in a QPProgramId. Equality and hashing depend on that id alone.
 */
package com.Prilano.OnDemand.common.program;

import com.Prilano.OnDemand.common.api.quickplay.discovery.program.identity.QPProgramId;
import com.Prilano.OnDemand.domain.data.program.EventProgram;
import com.Prilano.OnDemand.domain.data.program.identity.ProgramId;

import java.util.List;

public class QPLiveProgramEventData extends EventProgram
{
    private ProgramId id;

    private String name;

    private String imageUrl;

    private long creationDateTime;

    private long originalAirDate;

    private List<String> contentGenres;

    /**
     * Fields are copied when the object is created, so later Builder changes leave it untouched.
     * The genre list is kept by reference, not copied.
     */
    private QPLiveProgramEventData(final Builder builder)
    {
        id = new QPProgramId(builder.id);
        name = builder.name;
        imageUrl = builder.imageUrl;
        contentGenres = builder.contentGenres;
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
     * Equal only to another object of exactly this class with an equal id; name, image and times
     * are ignored.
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

        QPLiveProgramEventData that = (QPLiveProgramEventData) o;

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
        // Uses the id alone, consistent with equals.
        return id != null ? id.hashCode() : 0;
    }

    /**
     * Unset longs stay 0 and unset references stay null. build can be called repeatedly, each call
     * producing a separate object.
     */
    public static final class Builder
    {
        private String id;

        private String name;

        private String imageUrl;

        private List<String> contentGenres;

        public long creationDateTime;

        private long originalAirDate;

        public Builder()
        {

        }

        public final Builder setName(final String name)
        {
            this.name = name;
            return this;
        }

        public final Builder setId(final String id)
        {
            this.id = id;
            return this;
        }

        public final Builder setImageUrl(final String imageUrl)
        {
            this.imageUrl = imageUrl;
            return this;
        }

        /**
         * Stores the genre list but returns nothing, so it cannot sit in a call chain.
         * setContentGenre below writes the same field and returns the Builder.
         */
        public final void setContentGenres(final List<String> contentGenres)
        {
            this.contentGenres = contentGenres;
        }

        public final Builder setCreationDateTime(final long creationDateTime)
        {
            this.creationDateTime = creationDateTime;
            return this;
        }

        public final QPLiveProgramEventData build()
        {
            return new QPLiveProgramEventData(this);
        }

        /**
         * Writes the same field as setContentGenres; whichever of the two runs last before build
         * decides the value.
         */
        public final Builder setContentGenre(final List<String> contentGenre)
        {
            this.contentGenres = contentGenre;
            return this;
        }

        public final Builder setOriginalAirDate(final long originalAirDate)
        {
            this.originalAirDate = originalAirDate;
            return this;
        }
    }
}
