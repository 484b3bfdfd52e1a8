/*
 * Holds the details of one live event as a LiveEventProgram, built through the nested Builder.
 * Builder setters only record raw values; build() passes the builder to the private constructor,
 * which wraps the id and channel id strings in QPProgramId and QPLiveChannelId and copies the
 * other values unchanged. Getters return the stored values, getEntitlements returns null, and
 * equals and hashCode depend only on the program id and channel id. It carries no cast, rating,
 * running time or episode numbering.
 */
package com.Prilano.OnDemand.common.program;

import com.Prilano.OnDemand.common.api.quickplay.discovery.channel.identity.QPLiveChannelId;
import com.Prilano.OnDemand.common.api.quickplay.discovery.program.identity.QPProgramId;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.program.LiveEventProgram;
import com.Prilano.OnDemand.domain.data.program.identity.ProgramId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackData;

import java.util.List;

/**
 * Only Builder.build() can create instances, since the constructor is private, and no method
 * changes a field afterwards.
 */
public class QPLiveSearchableProgramEventData extends LiveEventProgram {

    private ProgramId id;
    private ChannelId channelId;
    private String name;
    private String imageUrl;
    private List<String> contentGenres;
    /**
     * The timestamps here, like startTime, endTime and lookbackExpireTime below, are copied as
     * given; nothing orders or converts them, and each reads 0 if never set.
     */
    private long creationDateTime;
    private long originalAirDate;
    private long startTime;
    private long endTime;
    /**
     * Both this flag and replay read false unless their setters were called with true.
     */
    private boolean restartLookbackEnabled;
    private String channelName;
    private boolean replay;
    private long lookbackExpireTime;
    private String distributionRights;
    private String streamEnabled;
    private String callSign;
    private PlaybackData playbackData;
    private String channelLogoUrl;

    /**
     * Both identifiers are wrapped even when their setters were never called, so in that case the
     * wrappers receive null, while id and channelId are still non-null objects.
     */
    private QPLiveSearchableProgramEventData(Builder builder) {
        this.id = new QPProgramId(builder.id);
        this.channelId = new QPLiveChannelId(builder.channelId);
        this.name = builder.name;
        this.imageUrl = builder.imageUrl;
        // Takes the builder's list by reference, so changes to the list passed in remain visible
        // through getContentGenres.
        this.contentGenres = builder.contentGenres;
        this.creationDateTime = builder.creationDateTime;
        this.originalAirDate = builder.originalAirDate;
        this.startTime = builder.startTime;
        this.endTime = builder.endTime;
        this.restartLookbackEnabled = builder.restartLookbackEnabled;
        this.channelName = builder.channelName;
        this.replay = builder.replay;
        this.lookbackExpireTime = builder.lookbackExpireTime;
        this.distributionRights = builder.distributionRights;
        this.streamEnabled = builder.streamEnabled;
        this.callSign = builder.callSign;
        this.playbackData = builder.playbackData;
        this.channelLogoUrl = builder.channelLogoUrl;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public ProgramId getId() {
        return this.id;
    }

    @Override
    public String getImageUrl() {
        return this.imageUrl;
    }

    /**
     * Always null, as no entitlements field exists here; callers must be ready for that.
     */
    @Override
    public Entitlements getEntitlements() {
        return null;
    }

    public long getCreationDateTime(){
        return this.creationDateTime;
    }

    public long getOriginalAirDate(){
        return this.originalAirDate;
    }

    public List<String> getContentGenres() { return this.contentGenres; }

    @Override
    public ChannelId getChannelId() {
        return this.channelId;
    }

    @Override
    public long getStartTime() {
        return this.startTime;
    }

    @Override
    public long getEndTime() {
        return this.endTime;
    }

    @Override
    public boolean isRestartLookbackEnabled() {
        return this.restartLookbackEnabled;
    }

    @Override
    public String getChannelName() {
        return this.channelName;
    }

    @Override
    public boolean isReplay() {
        return this.replay;
    }

    @Override
    public long getLookbackExpireTime() {
        return this.lookbackExpireTime;
    }

    @Override
    public String getDistributionRights() {
        return this.distributionRights;
    }

    @Override
    public String getStreamEnabled() {
        return this.streamEnabled;
    }

    @Override
    public String getCallSign() {
        return this.callSign;
    }

    @Override
    public PlaybackData getPlaybackData() {
        return this.playbackData;
    }

    @Override
    public String getChannelLogoUrl() {
        return this.channelLogoUrl;
    }

    /**
     * Equality ignores name, times and every other field: two events match only when program id
     * and channel id both match and both objects are exactly this class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        QPLiveSearchableProgramEventData that = (QPLiveSearchableProgramEventData) o;
        return (id != null ? id.equals(that.id) : that.id == null)
            && (channelId != null ? channelId.equals(that.channelId) : that.channelId == null);
    }

    @Override
    public int hashCode() {
        // Mirrors equals by hashing the same two fields; for instance, an id hash of 2 and a
        // channelId hash of 5 give 31 * 2 + 5 = 67.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (channelId != null ? channelId.hashCode() : 0);
        return result;
    }

    /**
     * Unset fields keep Java defaults (null, 0, false), and build() checks nothing. Each setter
     * returns this for chaining.
     */
    public static final class Builder {
        private String id;
        private String channelId;
        private String name;
        private String imageUrl;
        private List<String> contentGenres;
        private List<String> contentGenre;
        public long creationDateTime;
        private long startTime;
        private long endTime;
        private long originalAirDate;
        private boolean restartLookbackEnabled;
        private String channelName;
        private boolean replay;
        private long lookbackExpireTime;
        private String distributionRights;
        private String streamEnabled;
        private String callSign;
        private PlaybackData playbackData;
        private String channelLogoUrl;

        /**
         * Optionally specify the {@link QPLiveSearchableProgramEventData#getDistributionRights()}
         */
        public final Builder setDistributionRights(String value) {
            this.distributionRights = value;
            return this;
        }

        /**
         * Optionally specify the {@link QPLiveSearchableProgramEventData#getPlaybackData()}
         */
        public final Builder setPlayBackdata(PlaybackData value) {
            this.playbackData = value;
            return this;
        }

        /**
         * Optionally specify the {@link QPLiveSearchableProgramEventData#getStreamEnabled()}
         */
        public final Builder setStreamEnabled(String value) {
            this.streamEnabled = value;
            return this;
        }

        /**
         * Optionally specify the {@link QPLiveSearchableProgramEventData#getCallSign()}
         */
        public final Builder setCallSign(String value) {
            this.callSign = value;
            return this;
        }

        /**
         * Specify the {@link QPLiveSearchableProgramEventData#getName()}
         */
        public final Builder setName(String value) {
            this.name = value;
            return this;
        }

        /**
         * Specify the {@link QPLiveSearchableProgramEventData#getId()}
         */
        public final Builder setId(String value) {
            this.id = value;
            return this;
        }

        /**
         * Specify the {@link QPLiveSearchableProgramEventData#getChannelId()}
         */
        public final Builder setChannelId(String value) {
            this.channelId = value;
            return this;
        }

        /**
         * Specify the {@link QPLiveSearchableProgramEventData#getImageUrl()}
         */
        public final Builder setImageUrl(String value) {
            this.imageUrl = value;
            return this;
        }

        /**
         * Specify the {@link QPLiveSearchableProgramEventData#getContentGenres()}
         */
        public final Builder setContentGenres(List<String> value) {
            this.contentGenres = value;
            return this;
        }

        /**
         * Specify the {@link QPLiveSearchableProgramEventData#getCreationDateTime()}
         */
        public final Builder setCreationDateTime(long value) {
            this.creationDateTime = value;
            return this;
        }

        /**
         * Writes contentGenres, the same field as setContentGenres, so whichever of the two is
         * called last decides the genres the event gets.
         */
        public final Builder setContentGenre(List<String> value) {
            this.contentGenres = value;
            return this;
        }

        /**
         * Specify the {@link QPLiveSearchableProgramEventData#getStartTime()}
         */
        public final Builder setStartTime(long value) {
            this.startTime = value;
            return this;
        }

        /**
         * Specify the {@link QPLiveSearchableProgramEventData#getEndTime()}
         */
        public final Builder setEndTime(long value) {
            this.endTime = value;
            return this;
        }

        /**
         * These undocumented setters store their argument unchanged and return the builder, like
         * the documented ones.
         */
        public final Builder setRestartLookbackEnabled(boolean restartLookbackEnabled) {
            this.restartLookbackEnabled = restartLookbackEnabled;
            return this;
        }

        /**
         * Specify the {@link QPLiveSearchableProgramEventData#getOriginalAirDate()}
         */
        public final Builder setOriginalAirDate(long value) {
            this.originalAirDate = value;
            return this;
        }

        public final Builder setChannelName(String channelName) {
            this.channelName = channelName;
            return this;
        }

        public final Builder setReplay(boolean replay) {
            this.replay = replay;
            return this;
        }

        public final Builder setLookbackExpireTime(long lookbackExpireTime) {
            this.lookbackExpireTime = lookbackExpireTime;
            return this;
        }

        public final Builder setChannelLogoUrl(String channelLogoUrl) {
            this.channelLogoUrl = channelLogoUrl;
            return this;
        }

        /**
         * Reads the builder's fields at call time; setter calls made after this do not change the
         * returned object.
         */
        public final QPLiveSearchableProgramEventData build() {
            return new QPLiveSearchableProgramEventData(this);
        }
    }

}
