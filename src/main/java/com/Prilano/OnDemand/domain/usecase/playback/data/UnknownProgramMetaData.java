/*
 * Holds content metadata for a program that dispatches to visitUnknownProgram, and is built
 * through the nested Builder. The Builder swaps nulls for defaults. The constructor then passes
 * title, genres, ids, tags and ratings up to ContentMetaData while keeping its own copies of
 * title, genres and description. Those copies, together with programId, are what equality and
 * hashing compare.
 */
package com.Prilano.OnDemand.domain.usecase.playback.data;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.cast.CastMemberResponseModel;
import com.Prilano.util.Nulls;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class UnknownProgramMetaData extends ContentMetaData {

    public final String programId;
    public final ChannelId channelId;
    private final String description4;
    private long releaseTime;
    private final List<String> genres2;
    private final String title2;

    /**
     * Mutable builder with public fields. The fields are read only when build runs, so one builder
     * can be adjusted and built again.
     */
    public static final class Builder {

        public int sequence;
        public ImageURLProvider imageProvider;
        public String programId;
        private int rank;
        public Set<String> tags;
        public boolean available;
        public ChannelId channelId;
        public long releaseTime;
        public String description;
        public List<String> genres;
        public String title;
        public List<String> extras;
        public List<String> contentRatingCodes;
        public long originalAirDate;
        public String copyrightOwner;
        public String shortDescription;
        public int runningTime;
        public Set<String> contentGenres;
        public String ratingDescription;
        public List<CastMemberResponseModel> cast;
        public boolean lookbackEnabled;
        public String posterUrl;
        public List<String> bannerUrls;
        public String streamUrl;
        public ImageURLProvider thumbnailProvider;
        public String logoUrl;
        public int durationSec;
        public Set<String> categories;
        public boolean lockedLookback;

        /**
         * Replaces a null title, programId or description through Nulls.orEmpty and null genres or
         * extras through Nulls.orEmptyList. A null image provider becomes ImageURLProvider.DEFAULT
         * and null tags become an empty set. channelId is passed as is and may stay null, and
         * extras becomes the parentRatings argument.
         */
        public UnknownProgramMetaData build() {

            return new UnknownProgramMetaData(
                Nulls.orEmpty(this.title),
                Nulls.orEmptyList(this.genres),
                this.sequence,
                this.imageProvider != null ? this.imageProvider : ImageURLProvider.DEFAULT,
                Nulls.orEmpty(this.programId),
                this.rank,
                this.tags != null ? this.tags : Collections.<String>emptySet(),
                this.available,
                this.channelId,
                Nulls.orEmptyList(this.extras),
                this.releaseTime,
                Nulls.orEmpty(this.description));
        }
    }

    @Override
    public final <R> R accept(ContentMetaDataVisitor<R> visitor) {

        return visitor.visitUnknownProgram(this);
    }

    /**
     * Package-private, so code outside this package creates instances through Builder.
     */
    UnknownProgramMetaData(
        String title, List<String> genres, int sequence, ImageURLProvider imageProvider,
        String programId, int rank, Set<String> tags, boolean available, ChannelId channelId,
        List<String> parentRatings, long releaseTime, String description) {

        // The super call receives title, genres, programId, tags and the ratings list. releaseTime
        // and channelId are kept only in this class.
        super(sequence, imageProvider, rank, title, 0, 0, null,
            programId, genres, parentRatings, tags, available);

        this.title2 = title;
        this.genres2 = genres;
        this.channelId = channelId;

        this.programId = programId;
        this.releaseTime = releaseTime;
        description4 = description;
    }

    /**
     * Overrides the parent's getDescription to return the description given to this constructor.
     */
    @Override public final String getDescription() {

        return description4;
    }

    /**
     * Compares title, genres, description and programId, each null-safely; channelId and
     * releaseTime are ignored, so two programs that differ only there are equal. The getClass
     * check keeps a subclass instance from equaling an instance of this class.
     */
    @Override public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UnknownProgramMetaData unknownMetaData = (UnknownProgramMetaData) o;

        if (title2 != null ? !title2.equals(unknownMetaData.title2) : unknownMetaData.title2 != null ) return false;
        if (genres2 != null ? !genres2.equals(unknownMetaData.genres2) : unknownMetaData.genres2 != null) return false;
        if (description4 != null ? !description4.equals(unknownMetaData.description4): unknownMetaData.description4 != null) return false;
        return programId != null ? programId.equals(unknownMetaData.programId) : unknownMetaData.programId == null;
    }

    /**
     * Combines the same four fields as equals, in the same order, with multiplier 31 and null
     * counted as 0, which keeps hashCode consistent with equals.
     */
    @Override public int hashCode() {

        int result = title2 != null ? title2.hashCode() : 0;
        result = 31 * result + (genres2 != null ? genres2.hashCode() : 0);
        result = 31 * result + (description4 != null ? description4.hashCode() : 0);
        result = 31 * result + (programId != null ? programId.hashCode() : 0);
        return result;
    }
}
