/*
 * Describes one live-program episode for playback, assembled through a fluent Builder whose values
 * the private constructor copies in one pass. Values that may be missing are replaced as they are
 * copied: null ids become ProgramId.NULL and ChannelId.NULL, a null title becomes an empty string,
 * null image providers become ImageURLProvider.DEFAULT, and null request models become their EMPTY
 * instances. Most strings and lists go through the Nulls helpers. Many fields are public and
 * writable, and the getters read them directly. Equality rests on start and end time, channel id
 * and title, and accept sends the object to LivePlaybackVisitor.visitEpisode.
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

import java.util.List;
import java.util.Set;

public class LiveProgramEpisodePlayback extends LiveProgramPlayback {

    /**
     * Not null once built, since a null builder value becomes ProgramId.NULL; a later direct write
     * to this public field is not checked.
     */
    public ProgramId programId;
    /**
     * Same rule as programId, with ChannelId.NULL as the replacement; equals and hashCode still
     * guard against null because the field can be reassigned.
     */
    public ChannelId channelId;
    /**
     * Empty string, not null, when the builder had no title. Title is part of equality, so
     * changing it on an object held in a hash-based collection makes lookups of that object fail.
     */
    public String title;
    public String subtitle;
    public String description;
    /**
     * ImageURLProvider.DEFAULT when the builder supplied none.
     */
    public ImageURLProvider imageProvider;
    public String episodeTitle;
    public String rating;
    public String network;
    public String programName;
    /**
     * Copied as is, with no range check; 0 when the builder never set it.
     */
    public int durationSec;
    public int releaseYear;
    /**
     * ImageURLProvider.DEFAULT when the builder supplied none.
     */
    public ImageURLProvider bannerImageProvider;
    public List<String> contentGenres;
    public List<CastMemberResponseModel> cast;
    public String ratingCode;
    public String channelCallSign;
    private String locale;
    public String posterUrl;
    public String bannerUrl;
    public String streamUrl;
    public int episodeNumber;
    public int seasonNumber;
    public String seriesName;
    public ImageURLProvider thumbnailProvider;
    public String logoUrl;

    /**
     * Private, so instances come only from Builder.build; the builder's fields are read once here
     * and the builder is not kept.
     */
    private LiveProgramEpisodePlayback(Builder b) {
        // Times are copied without validation, so an end before the start is accepted; unset times
        // stay 0.
        startTime = b.startTime;
        endTime = b.endTime;
        // The explicit null checks here and below give non-null ids, title, image providers and
        // request models even when the matching setter was never called.
        programId = (b.programId != null) ? b.programId : ProgramId.NULL;
        channelId = (b.channelId != null) ? b.channelId : ChannelId.NULL;
        title = (b.title != null) ? b.title : "";
        name = com.Prilano.util.Nulls.orEmpty(b.episodeTitle);
        subtitle = com.Prilano.util.Nulls.orEmpty(b.description);
        description = com.Prilano.util.Nulls.orEmpty(b.contentId);
        imageProvider = (b.imageProvider != null) ? b.imageProvider : ImageURLProvider.DEFAULT;
        episodeTitle = com.Prilano.util.Nulls.orEmpty(b.episodeTitle);
        rating = com.Prilano.util.Nulls.orEmpty(b.rating);
        network = com.Prilano.util.Nulls.orEmpty(b.network);
        programName = com.Prilano.util.Nulls.orEmpty(b.programName);
        // Primitive values need no default because unset builder fields are already 0 or false.
        durationSec = b.durationSec;
        releaseYear = b.releaseYear;
        bannerImageProvider = (b.bannerImageProvider != null) ? b.bannerImageProvider : ImageURLProvider.DEFAULT;
        // EMPTY request models replace null here, so later readers get an object rather than null.
        playbackRequest = (b.playbackRequest != null) ? b.playbackRequest : PlaybackRequestModel.EMPTY;
        sequentialChannels = (b.sequentialChannels != null) ? b.sequentialChannels : GetSequentialLiveChannelsRequestModel.EMPTY;
        // Lists and most strings pass through the Nulls helpers instead of explicit ternaries, so
        // their null handling lives in that utility.
        contentGenres = com.Prilano.util.Nulls.orEmptyList(b.contentGenres);
        cast = com.Prilano.util.Nulls.orEmptyList(b.cast);
        locale = com.Prilano.util.Nulls.orEmpty(b.locale);
        ratingCode = com.Prilano.util.Nulls.orEmpty(b.ratingCode);
        pauseOffset = b.recordingEnd;
        timeShiftOffset = b.recordingStart;
        categories = b.availableLanguages;
        restartAllowed = b.restartable;
        resumePosition = b.pauseOffset;
        subscribed = b.live;
        validUntil = b.bookmarkPosition;
        lookbackAllowed = b.catchUp;
        lookbackStreamingData = b.lookbackStreaming;
        locked = b.startOver;
        restartStreamingData = b.restartStreaming;
        streamId = b.streamId;
        // Must stay before the lines below, which copy this field, episodeTitle and
        // bannerImageProvider; if moved above those assignments, they would copy null field values
        // rather than the defaulted ones.
        channelCallSign = com.Prilano.util.Nulls.orEmpty(b.channelCallSign);
        // The same values as getPosterUrl(), getStreamUrl() and getThumbnailProvider().
        posterUrl = episodeTitle;
        streamUrl = channelCallSign;
        thumbnailProvider = bannerImageProvider;
    }

    /**
     * Each getter returns the current field value, so direct writes to the public fields after
     * construction show through.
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
    public final String getDescription() {
        return description;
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
    public final ImageURLProvider getImageProvider() {
        return imageProvider;
    }

    @Override
    public final ImageURLProvider getThumbnailProvider() {
        return bannerImageProvider;
    }

    @Override
    public final String getPosterUrl() {
        return episodeTitle;
    }

    @Override
    public final String getStreamUrl() {
        return channelCallSign;
    }

    /**
     * Equal when the runtime class, startTime, endTime, channelId and title all match; programId,
     * description, stream data and the other fields are ignored, so two episodes that differ only
     * there compare equal.
     */
    @Override
    public boolean equals(final Object o) {

        if (this == o) {
            return true;
        }
        // Comparing getClass instead of using instanceof keeps a subclass instance from equaling
        // an instance of this class, so equals stays symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        LiveProgramEpisodePlayback that = (LiveProgramEpisodePlayback) o;

        // The time fields are compared first, before any object comparison.
        if (startTime != that.startTime)
            return false;
        if (endTime != that.endTime)
            return false;
        // Null-safe because channelId, though defaulted in the constructor, is a public field that
        // can be set to null later.
        if (channelId != null ? !channelId.equals(that.channelId) : that.channelId != null) {
            return false;
        }
        return title != null ? title.equals(that.title) : that.title == null;

    }

    @Override
    public int hashCode() {
        // Each long folds into an int by XORing its high and low halves. For example, 0x100000001
        // gives 1 ^ 1 = 0. Only the fields equals compares are hashed.
        int result = (int) (startTime ^ (startTime >>> 32));
        result = 31 * result + (int) (endTime ^ (endTime >>> 32));
        result = 31 * result + (channelId != null ? channelId.hashCode() : 0);
        // Example: startTime 0, endTime 1, a null channelId and a null title give 0, then 31 * 0 +
        // 1 = 1, then 31, then 961.
        result = 31 * result + (title != null ? title.hashCode() : 0);
        return result;
    }

    /**
     * Double dispatch that hands this object to the visitor's visitEpisode and returns its result
     * unchanged; it is final, so subclasses cannot reroute it.
     */
    @Override
    public final <T> T accept(LivePlaybackVisitor<T> visitor) {
        return visitor.visitEpisode(this);
    }

    /**
     * Mutable, fluent collector of values for one episode that checks nothing and keeps nulls,
     * leaving all defaulting to the constructor. Its fields can be set directly or through the
     * setters. It has no synchronization, so one builder should not be filled from several threads
     * at once.
     */
    public static final class Builder {

        /**
         * Public fields allow direct assignment as an alternative to the chained setters, and both
         * routes feed the same constructor.
         */
        public long startTime;
        public long endTime;
        long recordingStart;
        public long recordingEnd;
        public ProgramId programId;
        public ChannelId channelId;
        public String title;
        public String description;
        public String contentId;
        public ImageURLProvider imageProvider;
        public String episodeTitle;
        public String rating;
        public String network;
        public String programName;
        public int durationSec;
        public int releaseYear;
        public ImageURLProvider bannerImageProvider;
        public PlaybackRequestModel playbackRequest;
        public GetSequentialLiveChannelsRequestModel sequentialChannels;
        public List<String> contentGenres;
        public List<CastMemberResponseModel> cast;
        String locale;
        public String ratingCode;
        public long pauseOffset;
        public boolean restartable;
        public Set<String> availableLanguages;
        public boolean live;
        public long bookmarkPosition;
        public boolean catchUp;
        public GetLookbackStreamingMethodDataRequestModel lookbackStreaming;
        public boolean startOver;
        public GetRestartStreamingMethodDataRequestModel restartStreaming;
        public String streamId;
        public String channelCallSign;


        /**
         * Each setter stores its argument unchanged, null included, and returns this same builder
         * so calls can chain in any order; a later call for the same field overwrites the earlier
         * value.
         */
        public final Builder startTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public final Builder endTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public final Builder recordingEnd(long recordingEnd) {
            this.recordingEnd = recordingEnd;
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

        public final Builder contentId(String contentId) {
            this.contentId = contentId;
            return this;
        }

        public final Builder imageProvider(ImageURLProvider imageProvider) {
            this.imageProvider = imageProvider;
            return this;
        }

        public final Builder episodeTitle(String episodeTitle) {
            this.episodeTitle = episodeTitle;
            return this;
        }

        public final Builder rating(String rating) {
            this.rating = rating;
            return this;
        }

        public final Builder network(String network) {
            this.network = network;
            return this;
        }

        public final Builder programName(String programName) {
            this.programName = programName;
            return this;
        }

        public final Builder durationSec(int durationSec) {
            this.durationSec = durationSec;
            return this;
        }

        public final Builder releaseYear(int releaseYear) {
            this.releaseYear = releaseYear;
            return this;
        }

        public final Builder bannerImageProvider(ImageURLProvider bannerImageProvider) {
            this.bannerImageProvider = bannerImageProvider;
            return this;
        }

        public final Builder playbackRequest(PlaybackRequestModel playbackRequest) {
            this.playbackRequest = playbackRequest;
            return this;
        }

        public final Builder sequentialChannels(GetSequentialLiveChannelsRequestModel sequentialChannels) {
            this.sequentialChannels = sequentialChannels;
            return this;
        }

        /**
         * Stores the caller's list reference itself, with no copy made here.
         */
        public final Builder contentGenres(List<String> contentGenres) {
            this.contentGenres = contentGenres;
            return this;
        }

        public final Builder cast(List<CastMemberResponseModel> cast) {
            this.cast = cast;
            return this;
        }

        public final Builder ratingCode(String ratingCode) {
            this.ratingCode = ratingCode;
            return this;
        }

        public final Builder pauseOffset(long pauseOffset) {
            this.pauseOffset = pauseOffset;
            return this;
        }

        public final Builder restartable(boolean restartable) {
            this.restartable = restartable;
            return this;
        }

        public final Builder availableLanguages(Set<String> availableLanguages) {
            this.availableLanguages = availableLanguages;
            return this;
        }

        public final Builder live(boolean live) {
            this.live = live;
            return this;
        }

        public final Builder bookmarkPosition(long bookmarkPosition) {
            this.bookmarkPosition = bookmarkPosition;
            return this;
        }

        public final Builder catchUp(boolean catchUp) {
            this.catchUp = catchUp;
            return this;
        }

        public final Builder lookbackStreaming(GetLookbackStreamingMethodDataRequestModel lookbackStreaming) {
            this.lookbackStreaming = lookbackStreaming;
            return this;
        }

        public final Builder startOver(boolean startOver) {
            this.startOver = startOver;
            return this;
        }

        public final Builder restartStreaming(GetRestartStreamingMethodDataRequestModel restartStreaming) {
            this.restartStreaming = restartStreaming;
            return this;
        }

        public final Builder streamId(String streamId) {
            this.streamId = streamId;
            return this;
        }

        public final Builder channelCallSign(String channelCallSign) {
            this.channelCallSign = channelCallSign;
            return this;
        }
        /**
         * Each call makes a new object from the builder's current values, so one builder can build
         * several; reassigning a builder field afterwards leaves objects already built unchanged.
         */
        public final LiveProgramEpisodePlayback build() {
            return new LiveProgramEpisodePlayback(this);
        }
    }

    /**
     * Returns the field's list object itself rather than a copy, so any change a caller makes
     * through it, where the list allows one, changes this object's cast.
     */
    public final List<CastMemberResponseModel> getCast() {
        return cast;
    }
}
