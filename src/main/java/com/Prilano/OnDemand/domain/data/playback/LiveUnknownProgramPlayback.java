/*
 * Holds a live programme of the unknown kind, built through its nested Builder. build passes the
 * Builder to the private constructor, which copies each field. It replaces a missing program id,
 * channel id, image provider, thumbnail provider or playback request with a shared fallback
 * constant, and a missing description with the empty string. Besides the base playback state it
 * keeps genres, rating and a synopsis, and getCast always reports no cast. accept hands the object
 * to visitUnknown, and equality and hashing use only start time, end time, channel id and
 * description.
 */
package com.Prilano.OnDemand.domain.data.playback;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.program.identity.ProgramId;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.cast.CastMemberResponseModel;
import com.Prilano.OnDemand.domain.usecase.channel.GetSequentialLiveChannelsRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetLookbackStreamingMethodDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetRestartStreamingMethodDataRequestModel;
import com.Prilano.util.Nulls;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Fields stay public and assignable after build, so getters return whatever each field holds at
 * call time.
 */
public class LiveUnknownProgramPlayback extends LiveProgramPlayback {

    public ChannelId channelId;
    public String title;
    public String description;
    public String posterUrl;
    public String logoUrl;
    public String bannerUrl;
    public String streamUrl;
    public ImageURLProvider imageProvider;
    public String subtitle;
    public ImageURLProvider thumbnailProvider;
    public ProgramId programId;

    public List<String> genres;
    public String rating;
    /**
     * Text kept only by this kind; it has no getter and is read through the public field.
     */
    public String synopsis;

    /**
     * Private, reached only from Builder.build; it reads each Builder field once, so reassigning
     * Builder fields later leaves the built object unchanged.
     */
    private LiveUnknownProgramPlayback(Builder builder) {
        super();

        // Copied unchecked: a start of 5,000 and an end of 2,000 make getDurationSeconds return
        // -3.
        startTime = builder.startTime;
        endTime = builder.endTime;

        // Missing ids become the NULL constants, so for an object built without them the id
        // getters return those constants instead of null.
        programId = builder.programId != null ? builder.programId : ProgramId.NULL;
        channelId = builder.channelId != null ? builder.channelId : ChannelId.NULL;
        title = Nulls.orEmpty(builder.title);
        name = Nulls.orEmpty(builder.posterUrl);
        subtitle = Nulls.orEmpty(builder.subtitle);
        // An unset description becomes the empty string, so two unknown playbacks with no
        // description, the same times and the same channel are equal.
        description = builder.description != null ? builder.description : "";
        imageProvider = builder.imageProvider != null ? builder.imageProvider : ImageURLProvider.DEFAULT;
        posterUrl = Nulls.orEmpty(builder.posterUrl);
        logoUrl = Nulls.orEmpty(builder.logoUrl);
        bannerUrl = Nulls.orEmpty(builder.bannerUrl);
        // The thumbnail provider and the playback request fall back to shared constants, which
        // their getters then return when the Builder left them unset.
        thumbnailProvider = builder.thumbnailProvider != null ? builder.thumbnailProvider : ImageURLProvider.DEFAULT;
        playbackRequest = builder.playbackRequest != null ? builder.playbackRequest : PlaybackRequestModel.EMPTY;
        sequentialChannels = builder.sequentialChannels;

        // Genres, rating and synopsis go through the Nulls helpers; this kind keeps no cast list.
        genres = Nulls.orEmptyList(builder.genres);
        rating = Nulls.orEmpty(builder.rating);
        synopsis = Nulls.orEmpty(builder.synopsis);

        // Copied unchanged, and 0 or false when never set. The Builder has no creationTime, so the
        // inherited creationTime stays 0.
        timeShiftOffset = builder.timeShiftOffset;
        pauseOffset = builder.pauseOffset;
        restartAllowed = builder.restartAllowed;
        resumePosition = builder.resumePosition;
        subscribed = builder.subscribed;

        validUntil = builder.validUntil;

        // Flags and streaming data are copied independently, and streaming data left unset stays
        // null.
        lookbackAllowed = builder.lookbackAllowed;
        lookbackStreamingData = builder.lookbackStreamingData;
        locked = builder.locked;
        restartStreamingData = builder.restartStreamingData;
        streamId = builder.streamId;
        streamUrl = builder.streamUrl;
    }

    /**
     * Getters are final, so no subclass can change which field backs each accessor declared in
     * LiveProgramPlayback.
     */
    @Override
    public final ProgramId getProgramId() {
        return programId;
    }

    @Override
    public final ChannelId getChannelId() {
        return channelId;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final String getSubtitle() {
        return subtitle;
    }

    @Override
    public final String getDescription() {
        return description;
    }

    @Override
    public final ImageURLProvider getImageProvider() {
        return imageProvider;
    }

    @Override
    public final ImageURLProvider getThumbnailProvider() {
        return thumbnailProvider;
    }

    @Override
    public final String getPosterUrl() {
        return posterUrl;
    }

    @Override
    public final String getStreamUrl() {
        return streamUrl;
    }

    /**
     * Double dispatch: visitUnknown receives this object typed as LiveUnknownProgramPlayback, so
     * visitor code can read synopsis and the other fields of this kind without a cast.
     */
    @Override
    public final <T> T accept(LivePlaybackVisitor<T> visitor) {
        return visitor.visitUnknown(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using getClass instead of instanceof means this never equals an event or movie with the
        // same times, channel and description.
        if (o == null || getClass() != o.getClass()) return false;

        LiveUnknownProgramPlayback that = (LiveUnknownProgramPlayback) o;

        // Only start time, end time, channel id and description are compared; title, URLs,
        // synopsis and flags are ignored.
        if (startTime != that.startTime) return false;
        if (endTime != that.endTime) return false;
        // Two null channel ids count as equal, which matters only if the public field was set to
        // null after build.
        if (channelId != null ? !channelId.equals(that.channelId) : that.channelId != null) return false;
        return description != null ? description.equals(that.description) : that.description == null;

    }

    /**
     * The hashed fields are public and mutable, so changing one while the object is a HashMap key
     * or HashSet member leaves it filed under its old hash.
     */
    @Override
    public int hashCode() {
        // Each long is XORed with its own upper 32 bits before the int cast; for example,
        // 0x0000000100000002 gives 3. Fields are combined with a multiplier of 31. Only the fields
        // equals compares are hashed.
        int result = (int) (startTime ^ startTime >>> 32);
        result = 31 * result + (int) (endTime ^ endTime >>> 32);
        result = 31 * result + (channelId != null ? channelId.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        return result;
    }

    /**
     * Mutable holder with public fields plus setters that return this, so calls chain. Unset
     * fields keep Java defaults (null, 0, false) until the constructor applies its fallbacks.
     */
    public static final class Builder {

        /**
         * getElapsedSeconds measures startTime against System.currentTimeMillis, so both times are
         * expected in epoch milliseconds.
         */
        public long startTime;
        public long endTime;

        public ProgramId programId;
        public ChannelId channelId;
        public String title;
        public String description;
        public String posterUrl;
        public String logoUrl;
        public String bannerUrl;
        public String streamUrl;
        public PlaybackRequestModel playbackRequest;
        public ImageURLProvider imageProvider;
        public String subtitle;
        public ImageURLProvider thumbnailProvider;

        public List<String> genres;
        public String rating;
        /**
         * Stored as given; the constructor passes it through Nulls.orEmpty.
         */
        public String synopsis;

        public long timeShiftOffset;
        public long pauseOffset;
        public boolean restartAllowed;
        public long resumePosition;
        public boolean subscribed;

        public long validUntil;

        public boolean lookbackAllowed;
        public GetLookbackStreamingMethodDataRequestModel lookbackStreamingData;

        public boolean locked;

        public GetRestartStreamingMethodDataRequestModel restartStreamingData;
        public String streamId;
        public GetSequentialLiveChannelsRequestModel sequentialChannels;
        public Set<String> categories;

        /**
         * Starts with every field at its Java default.
         */
        public Builder() {
        }

        /**
         * Each setter stores its argument as given, null included, and returns this; no setter
         * validates.
         */
        public final Builder startTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public final Builder endTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public final Builder programId(ProgramId programId) {
            this.programId = programId;
            return this;
        }

        public final Builder channelId(ChannelId channelId) {
            this.channelId = channelId;
            return this;
        }

        public final Builder title(String title) {
            this.title = title;
            return this;
        }

        public final Builder description(String description) {
            this.description = description;
            return this;
        }

        public final Builder posterUrl(String posterUrl) {
            this.posterUrl = posterUrl;
            return this;
        }

        public final Builder logoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
            return this;
        }

        public final Builder bannerUrl(String bannerUrl) {
            this.bannerUrl = bannerUrl;
            return this;
        }

        public final Builder streamUrl(String streamUrl) {
            this.streamUrl = streamUrl;
            return this;
        }

        /**
         * Null is allowed here and becomes PlaybackRequestModel.EMPTY at build time.
         */
        public final Builder playbackRequest(PlaybackRequestModel playbackRequest) {
            this.playbackRequest = playbackRequest;
            return this;
        }

        public final Builder imageProvider(ImageURLProvider imageProvider) {
            this.imageProvider = imageProvider;
            return this;
        }

        public final Builder subtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public final Builder thumbnailProvider(ImageURLProvider thumbnailProvider) {
            this.thumbnailProvider = thumbnailProvider;
            return this;
        }

        /**
         * Keeps the caller's list reference, so changes made to that list before build are what
         * the constructor sees.
         */
        public final Builder genres(List<String> genres) {
            this.genres = genres;
            return this;
        }

        public final Builder rating(String rating) {
            this.rating = rating;
            return this;
        }

        public final Builder synopsis(String synopsis) {
            this.synopsis = synopsis;
            return this;
        }

        public final Builder timeShiftOffset(long timeShiftOffset) {
            this.timeShiftOffset = timeShiftOffset;
            return this;
        }

        public final Builder pauseOffset(long pauseOffset) {
            this.pauseOffset = pauseOffset;
            return this;
        }

        public final Builder restartAllowed(boolean restartAllowed) {
            this.restartAllowed = restartAllowed;
            return this;
        }

        public final Builder resumePosition(long resumePosition) {
            this.resumePosition = resumePosition;
            return this;
        }

        public final Builder subscribed(boolean subscribed) {
            this.subscribed = subscribed;
            return this;
        }

        public final Builder validUntil(long validUntil) {
            this.validUntil = validUntil;
            return this;
        }

        public final Builder lookbackAllowed(boolean lookbackAllowed) {
            this.lookbackAllowed = lookbackAllowed;
            return this;
        }

        public final Builder lookbackStreamingData(GetLookbackStreamingMethodDataRequestModel lookbackStreamingData) {
            this.lookbackStreamingData = lookbackStreamingData;
            return this;
        }

        public final Builder locked(boolean locked) {
            this.locked = locked;
            return this;
        }

        /**
         * No fallback is applied to restart streaming data, so an unset value builds as null.
         */
        public final Builder restartStreamingData(GetRestartStreamingMethodDataRequestModel restartStreamingData) {
            this.restartStreamingData = restartStreamingData;
            return this;
        }

        public final Builder streamId(String streamId) {
            this.streamId = streamId;
            return this;
        }

        public final Builder sequentialChannels(GetSequentialLiveChannelsRequestModel sequentialChannels) {
            this.sequentialChannels = sequentialChannels;
            return this;
        }

        public final Builder categories(Set<String> categories) {
            this.categories = categories;
            return this;
        }

        /**
         * Each call constructs a new object from the Builder's current fields; two calls with no
         * changes in between give distinct but equal objects.
         */
        public final LiveUnknownProgramPlayback build() {
            return new LiveUnknownProgramPlayback(this);
        }
    }

    /**
     * A programme of unknown kind carries no cast.
     */
    public final List<CastMemberResponseModel> getCast() {
        // Collections.emptyList() is a shared list that throws on modification, so callers must
        // not add to the result.
        return Collections.emptyList();
    }
}
