/*
 * Holds one live programme of the movie kind, built through its nested Builder, whose build call
 * hands every field to the private constructor. The constructor replaces a missing program id,
 * channel id, image provider, thumbnail provider, playback request or sequential-channel request
 * with a shared fallback constant. It passes strings and lists through the Nulls helpers and
 * copies description, flags and times as given. Movie-only data such as episode number, a single
 * genre and the cast list sit beside the base playback state. accept dispatches to visitMovie, and
 * equality rests on start time, end time, channel id and description only.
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

import java.util.List;
import java.util.Set;

/**
 * Of the fields here, only description is final, so it can be set only through the Builder; the
 * rest stay public and assignable after build.
 */
public class LiveProgramMoviePlayback extends LiveProgramPlayback {

    public final String description;

    /**
     * Filled from the Builder's package-private episodeNumber, which has no setter, so only code
     * in this package can make it non-zero.
     */
    public int episodeNumber;
    /**
     * A single genre string kept beside the genres list; the two come from separate Builder
     * fields, and nothing here keeps them consistent.
     */
    public String genre;

    public ChannelId channelId;
    public String title;
    public String posterUrl;
    public String logoUrl;
    public String bannerUrl;
    public String streamUrl;
    public ImageURLProvider imageProvider;
    public String subtitle;
    public ImageURLProvider thumbnailProvider;
    public ProgramId programId;

    public List<String> genres;
    public List<CastMemberResponseModel> castMembers;
    public String rating;
    public int releaseYear;

    /**
     * Private, reached only from Builder.build; it reads each Builder field once, so reassigning
     * Builder fields afterwards does not change the built object.
     */
    private LiveProgramMoviePlayback(Builder builder) {
        // Times are copied unchecked; a start of 5,000 with an end of 2,000 is kept and gives a
        // getDurationSeconds of -3.
        startTime = builder.startTime;
        endTime = builder.endTime;

        // Missing ids become the NULL constants, so for an object built without them getProgramId
        // and getChannelId return those constants rather than null.
        programId = builder.programId != null ? builder.programId : ProgramId.NULL;
        channelId = builder.channelId != null ? builder.channelId : ChannelId.NULL;
        title = Nulls.orEmpty(builder.title);
        name = Nulls.orEmpty(builder.posterUrl);
        subtitle = Nulls.orEmpty(builder.subtitle);
        // Both image providers fall back to ImageURLProvider.DEFAULT when unset.
        imageProvider = builder.imageProvider != null ? builder.imageProvider : ImageURLProvider.DEFAULT;
        posterUrl = Nulls.orEmpty(builder.posterUrl);
        logoUrl = Nulls.orEmpty(builder.logoUrl);
        bannerUrl = Nulls.orEmpty(builder.bannerUrl);
        streamUrl = Nulls.orEmpty(builder.streamUrl);
        // Copied as an int with no check; left unset it is 0.
        episodeNumber = builder.episodeNumber;
        genre = Nulls.orEmpty(builder.genre);
        thumbnailProvider = builder.thumbnailProvider != null ? builder.thumbnailProvider : ImageURLProvider.DEFAULT;
        playbackRequest = builder.playbackRequest != null ? builder.playbackRequest : PlaybackRequestModel.EMPTY;
        // A missing sequential-channel request becomes
        // GetSequentialLiveChannelsRequestModel.EMPTY, so for a movie getSequentialChannels
        // returns that constant instead of null.
        sequentialChannels = builder.sequentialChannels != null
                ? builder.sequentialChannels : GetSequentialLiveChannelsRequestModel.EMPTY;

        genres = Nulls.orEmptyList(builder.genres);
        castMembers = Nulls.orEmptyList(builder.castMembers);
        rating = Nulls.orEmpty(builder.rating);

        // Offsets and flags are copied unchanged, and a value never set on the Builder arrives as
        // 0 or false. The Builder has no creationTime, so the inherited creationTime stays 0.
        pauseOffset = builder.pauseOffset;
        timeShiftOffset = builder.timeShiftOffset;

        // Description is copied with no fallback, so it is null when the Builder never set it;
        // equals and hashCode handle that null case.
        description = builder.description;
        categories = builder.categories;
        restartAllowed = builder.restartAllowed;
        resumePosition = builder.resumePosition;
        subscribed = builder.subscribed;

        validUntil = builder.validUntil;

        // Each flag and its streaming data are copied independently, and streaming data left unset
        // stays null.
        lookbackAllowed = builder.lookbackAllowed;
        lookbackStreamingData = builder.lookbackStreamingData;
        locked = builder.locked;
        restartStreamingData = builder.restartStreamingData;
        streamId = builder.streamId;
    }

    /**
     * Double dispatch: visitMovie receives this object typed as LiveProgramMoviePlayback, so
     * visitor code can read movie-only fields without a cast, and its result is returned as is.
     */
    @Override
    public final <T> T accept(LivePlaybackVisitor<T> visitor) {
        return visitor.visitMovie(this);
    }

    /**
     * Getters are final, so subclasses cannot change which field answers each accessor that
     * LiveProgramPlayback declares.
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

    /**
     * May return null, since description gets no fallback in the constructor.
     */
    @Override
    public final String getDescription() {
        return description;
    }

    @Override
    public final ImageURLProvider getImageProvider() {
        return imageProvider;
    }

    @Override
    public final String getPosterUrl() {
        return posterUrl;
    }

    @Override
    public final String getStreamUrl() {
        return streamUrl;
    }

    @Override
    public final ImageURLProvider getThumbnailProvider() {
        return thumbnailProvider;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using getClass instead of instanceof keeps a movie from ever equalling an event or
        // unknown playback with the same times, channel and description.
        if (o == null || getClass() != o.getClass()) return false;

        LiveProgramMoviePlayback that = (LiveProgramMoviePlayback) o;

        // Only start time, end time, channel id and description are compared; title, URLs, episode
        // number, genre and cast are ignored.
        if (startTime != that.startTime) return false;
        if (endTime != that.endTime) return false;
        // Two null channel ids count as equal, which matters only if the public field is set to
        // null after build.
        if (channelId != null ? !channelId.equals(that.channelId) : that.channelId != null) return false;
        // If both descriptions are null the objects compare equal; if only one is null they do
        // not.
        return description != null ? description.equals(that.description) : that.description == null;

    }

    /**
     * startTime, endTime and channelId are public and mutable, so changing one while the object is
     * a HashMap key or HashSet member leaves it filed under its old hash.
     */
    @Override
    public int hashCode() {
        // Each long is XORed with its own upper 32 bits, then cast to int; for example,
        // 0x0000000100000002 gives 3. Only the fields equals compares are hashed, combined with a
        // multiplier of 31.
        int result = (int) (startTime ^ startTime >>> 32);
        result = 31 * result + (int) (endTime ^ endTime >>> 32);
        result = 31 * result + (channelId != null ? channelId.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        return result;
    }

    /**
     * Mutable holder whose setters return this, so calls chain; most fields are also public. Unset
     * fields keep Java defaults (null, 0, false) until the constructor applies its fallbacks.
     */
    public static final class Builder {

        /**
         * getElapsedSeconds measures startTime against System.currentTimeMillis, so start and end
         * are expected in epoch milliseconds.
         */
        public long startTime;
        public long endTime;
        public ProgramId programId;
        public ChannelId channelId;
        public String title;
        public String posterUrl;
        public String logoUrl;
        public String bannerUrl;
        public String streamUrl;
        public PlaybackRequestModel playbackRequest;
        public ImageURLProvider imageProvider;
        public String subtitle;
        public ImageURLProvider thumbnailProvider;
        /**
         * Passed to the final description field without a fallback.
         */
        public String description;

        /**
         * episodeNumber, rating and timeShiftOffset are package-private: outside this package,
         * rating and timeShiftOffset are set through their fluent setters. Unset, they stay 0 or
         * null, and rating becomes "".
         */
        int episodeNumber;
        public String genre;

        /**
         * Stored as the caller's reference; the constructor passes it through Nulls.orEmptyList.
         */
        public List<String> genres;
        public List<CastMemberResponseModel> castMembers;
        String rating;

        long timeShiftOffset;
        public long pauseOffset;
        public boolean restartAllowed;
        public long resumePosition;

        public long validUntil;

        public boolean lookbackAllowed;
        public GetLookbackStreamingMethodDataRequestModel lookbackStreamingData;

        public boolean subscribed;
        public boolean locked;

        public GetRestartStreamingMethodDataRequestModel restartStreamingData;
        public String streamId;
        /**
         * May be left null; the constructor swaps in GetSequentialLiveChannelsRequestModel.EMPTY.
         */
        public GetSequentialLiveChannelsRequestModel sequentialChannels;
        public Set<String> categories;

        /**
         * Starts with every field at its Java default.
         */
        public Builder() {
        }

        /**
         * Setters store the argument as given, null included, and return this; no setter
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

        public final Builder description(String description) {
            this.description = description;
            return this;
        }

        public final Builder rating(String rating) {
            this.rating = rating;
            return this;
        }

        public final Builder timeShiftOffset(long timeShiftOffset) {
            this.timeShiftOffset = timeShiftOffset;
            return this;
        }

        /**
         * Sets only the single genre string, not the genres list.
         */
        public final Builder genre(String genre) {
            this.genre = genre;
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

        public final Builder castMembers(List<CastMemberResponseModel> castMembers) {
            this.castMembers = castMembers;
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

        public final Builder subscribed(boolean subscribed) {
            this.subscribed = subscribed;
            return this;
        }

        public final Builder locked(boolean locked) {
            this.locked = locked;
            return this;
        }

        public final Builder restartStreamingData(GetRestartStreamingMethodDataRequestModel restartStreamingData) {
            this.restartStreamingData = restartStreamingData;
            return this;
        }

        public final Builder streamId(String streamId) {
            this.streamId = streamId;
            return this;
        }

        /**
         * Null is accepted here and replaced at build time.
         */
        public final Builder sequentialChannels(GetSequentialLiveChannelsRequestModel sequentialChannels) {
            this.sequentialChannels = sequentialChannels;
            return this;
        }

        public final Builder categories(Set<String> categories) {
            this.categories = categories;
            return this;
        }

        /**
         * Each call constructs a new object from the Builder's current fields, so one Builder can
         * produce several movies; two calls with no changes in between give distinct but equal
         * objects.
         */
        public final LiveProgramMoviePlayback build() {
            return new LiveProgramMoviePlayback(this);
        }
    }

    /**
     * Not part of the abstract base, so callers need the concrete type, for example inside
     * visitMovie; it returns castMembers as filled by Nulls.orEmptyList.
     */
    public final List<CastMemberResponseModel> getCast() {
        return castMembers;
    }
}
