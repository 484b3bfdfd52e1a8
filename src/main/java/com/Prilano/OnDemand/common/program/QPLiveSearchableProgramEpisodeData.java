/*
 * Holds the details of one live episode as a LiveEpisodeProgram, assembled through the nested
 * Builder. Callers chain Builder setters, which only record raw values, then call build(), which
 * hands the builder to the private constructor. That constructor wraps the id and channel id
 * strings in QPProgramId and QPLiveChannelId and copies every other value across unchanged. After
 * construction no method changes a field, and each getter returns its stored value, except
 * getEntitlements, which returns null. Equality and hashing look only at the program id and
 * channel id.
 */
package com.Prilano.OnDemand.common.program;

import com.Prilano.OnDemand.common.api.quickplay.discovery.channel.identity.QPLiveChannelId;
import com.Prilano.OnDemand.common.api.quickplay.discovery.program.identity.QPProgramId;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.program.LiveEpisodeProgram;
import com.Prilano.OnDemand.domain.data.program.identity.ProgramId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.usecase.cast.CastMemberResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackData;

import java.util.List;

/**
 * Instances come only from Builder.build(), since the sole constructor is private; with no setters
 * on this class, a built object's fields stay as the builder held them at build time.
 */
public class QPLiveSearchableProgramEpisodeData extends LiveEpisodeProgram {

    /**
     * Typed as the domain ProgramId but always filled with a QPProgramId by the constructor, so it
     * is never null on a built instance, even when setId was never called.
     */
    private ProgramId id;
    /**
     * Likewise always a QPLiveChannelId wrapping the builder's channel id string, which may itself
     * be null.
     */
    private ChannelId channelId;
    private String name;
    private String episodeTitle;
    private int episodeNumber;
    private int seasonNumber;
    private String imageUrl;
    private List<String> contentGenres;
    private List<CastMemberResponseModel> cast;
    private String rating;
    private String runningTime;
    /**
     * The long time fields carry whatever numbers the builder was given; nothing here converts or
     * checks their units or order, and one that was never set reads 0.
     */
    private long creationDateTime;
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
    /**
     * Stored as given and returned by getPlaybackData; it is null unless setPlaybackData was
     * called.
     */
    private PlaybackData playbackData;
    private String channelLogoUrl;
    private String seriesName;

    /**
     * Wraps the two identifiers before the plain copies; if setId or setChannelId was skipped, the
     * wrapper is constructed around null, and whatever that wrapper does with null decides the
     * outcome.
     */
    private QPLiveSearchableProgramEpisodeData(Builder builder) {
        this.id = new QPProgramId(builder.id);
        this.channelId = new QPLiveChannelId(builder.channelId);
        this.name = builder.name;
        this.episodeTitle = builder.episodeTitle;
        this.episodeNumber = builder.episodeNumber;
        this.seasonNumber = builder.seasonNumber;
        this.imageUrl = builder.imageUrl;
        // The list is taken by reference, not copied, so later changes to the list passed to
        // setContentGenres show up through getContentGenres; the same holds for cast.
        this.contentGenres = builder.contentGenres;
        this.cast = builder.cast;
        this.rating = builder.rating;
        this.runningTime = builder.runningTime;
        this.creationDateTime = builder.creationDateTime;
        this.startTime = builder.startTime;
        this.endTime = builder.endTime;
        this.originalAirDate = builder.originalAirDate;
        this.restartLookbackEnabled = builder.restartLookbackEnabled;
        this.channelName = builder.channelName;
        this.replay = builder.replay;
        this.lookbackExpireTime = builder.lookbackExpireTime;
        this.distributionRights = builder.distributionRights;
        this.streamEnabled = builder.streamEnabled;
        this.callSign = builder.callSign;
        this.playbackData = builder.playbackData;
        this.channelLogoUrl = builder.channelLogoUrl;
        this.seriesName = builder.seriesName;
    }

    @Override
    public String getSeriesName() {
        return this.seriesName;
    }

    @Override
    public ProgramId getId() {
        return this.id;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getImageUrl() {
        return this.imageUrl;
    }

    /**
     * Always null, since this type has no entitlements field; callers going through the
     * LiveEpisodeProgram contract must handle a null here.
     */
    @Override
    public Entitlements getEntitlements() {
        return null;
    }

    @Override
    public List<String> getContentGenres() {
        return this.contentGenres;
    }

    @Override
    public List<CastMemberResponseModel> getCast() {
        return this.cast;
    }

    @Override
    public String getRating() {
        return this.rating;
    }

    @Override
    public String getRunningTime() {
        return this.runningTime;
    }

    @Override
    public long getStartTime() {
        return this.startTime;
    }

    @Override
    public long getEndTime() {
        return this.endTime;
    }

    public long getOriginalAirDate() {
        return this.originalAirDate;
    }

    @Override
    public String getEpisodeTitle() {
        return this.episodeTitle;
    }

    @Override
    public int getEpisodeNumber() {
        // Reads 0 when setEpisodeNumber was never called, and nothing distinguishes that from a
        // real episode 0; getSeasonNumber behaves the same way.
        return this.episodeNumber;
    }

    @Override
    public int getSeasonNumber() {
        return this.seasonNumber;
    }

    public long getCreationDateTime() {
        return this.creationDateTime;
    }

    @Override
    public ChannelId getChannelId() {
        return this.channelId;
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
     * Two episodes are equal when both their program ids and channel ids are equal, whatever their
     * titles, times or other fields. The getClass test means an event or movie object with the
     * same ids never equals an episode. On a built instance the null branches are never taken,
     * because the constructor always creates both wrappers.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        QPLiveSearchableProgramEpisodeData that = (QPLiveSearchableProgramEpisodeData) o;
        return (id != null ? id.equals(that.id) : that.id == null)
            && (channelId != null ? channelId.equals(that.channelId) : that.channelId == null);
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so equal objects hash alike: with id
        // hashing to 7 and channelId to 3, the result is 31 * 7 + 3 = 220.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (channelId != null ? channelId.hashCode() : 0);
        return result;
    }

    /**
     * Collects raw values for one episode; any setter left uncalled leaves its field at the Java
     * default (null, 0 or false), and build() performs no validation. Every setter returns this so
     * calls can be chained. The same builder can be built more than once, and each result shares
     * the builder's list references.
     */
    public static final class Builder {

        private String id;
        private String channelId;
        private String name;
        private String episodeTitle;
        private int episodeNumber;
        private int seasonNumber;
        private String imageUrl;
        private List<String> contentGenres;
        private List<CastMemberResponseModel> cast;
        private String rating;
        private String runningTime;
        private long creationDateTime;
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
        private String seriesName;

        /**
         * Optionally specify the {@link QPLiveSearchableProgramEpisodeData#getDistributionRights()}
         */
        public final Builder setDistributionRights(String value) {
            this.distributionRights = value;
            return this;
        }

        /**
         * Optionally specify the {@link QPLiveSearchableProgramEpisodeData#getStreamEnabled()}
         */
        public final Builder setStreamEnabled(String value) {
            this.streamEnabled = value;
            return this;
        }

        /**
         * Optionally specify the {@link QPLiveSearchableProgramEpisodeData#getCallSign()}
         */
        public final Builder setCallSign(String value) {
            this.callSign = value;
            return this;
        }

        /**
         * Optionally specify the {@link QPLiveSearchableProgramEpisodeData#getSeriesName()}
         */
        public final Builder setSeriesName(String value) {
            this.seriesName = value;
            return this;
        }

        /**
         * Specify the {@link QPLiveSearchableProgramEpisodeData#getChannelId()}
         */
        public final Builder setChannelId(String value) {
            this.channelId = value;
            return this;
        }

        /**
         * Specify the {@link QPLiveSearchableProgramEpisodeData#getId()}
         */
        public final Builder setId(String value) {
            this.id = value;
            return this;
        }

        /**
         * Specify the {@link QPLiveSearchableProgramEpisodeData#getName()}
         */
        public final Builder setName(String value) {
            this.name = value;
            return this;
        }

        /**
         * Specify the {@link QPLiveSearchableProgramEpisodeData#getEpisodeTitle()}
         */
        public final Builder setEpisodeTitle(String value) {
            this.episodeTitle = value;
            return this;
        }

        /**
         * Specify the {@link QPLiveSearchableProgramEpisodeData#getEpisodeNumber()}
         */
        public final Builder setEpisodeNumber(int value) {
            this.episodeNumber = value;
            return this;
        }

        /**
         * Specify the {@link QPLiveSearchableProgramEpisodeData#getSeasonNumber()}
         */
        public final Builder setSeasonNumber(int value) {
            this.seasonNumber = value;
            return this;
        }

        /**
         * Specify the {@link QPLiveSearchableProgramEpisodeData#getImageUrl()}
         */
        public final Builder setImageUrl(String value) {
            this.imageUrl = value;
            return this;
        }


        /**
         * Specify the {@link QPLiveSearchableProgramEpisodeData#getCast()}
         */
        public final Builder setCast(List<CastMemberResponseModel> value) {
            this.cast = value;
            return this;
        }

        /**
         * Specify the {@link QPLiveSearchableProgramEpisodeData#getRating()}
         */
        public final Builder setRating(String value) {
            this.rating = value;
            return this;
        }

        /**
         * Specify the {@link QPLiveSearchableProgramEpisodeData#getRunningTime()}
         */
        public final Builder setRunningTime(String value) {
            this.runningTime = value;
            return this;
        }

        /**
         * Specify the {@link QPLiveSearchableProgramEpisodeData#getContentGenres()}
         */
        public final Builder setContentGenres(List<String> value) {
            this.contentGenres = value;
            return this;
        }

        /**
         * Specify the {@link QPLiveSearchableProgramEpisodeData#getCreationDateTime()}
         */
        public final Builder setCreationDateTime(long value) {
            this.creationDateTime = value;
            return this;
        }

        /**
         * Specify the {@link QPLiveSearchableProgramEpisodeData#getStartTime()}
         */
        public final Builder setStartTime(long value) {
            this.startTime = value;
            return this;
        }

        /**
         * Specify the {@link QPLiveSearchableProgramEpisodeData#getEndTime()}
         */
        public final Builder setEndTime(long value) {
            this.endTime = value;
            return this;
        }

        /**
         * Specify the {@link QPLiveSearchableProgramEpisodeData#getPlaybackData()}
         */
        public final Builder setPlaybackData(PlaybackData value) {
            this.playbackData = value;
            return this;
        }

        /**
         * These undocumented setters work like the documented ones above: each stores its argument
         * unchanged and returns the builder, and the long values are not checked against startTime
         * or endTime.
         */
        public final Builder setOriginalAirDate(long value){
            this.originalAirDate = value;
            return this;
        }
        public final Builder setRestartLookbackEnabled(boolean restartLookbackEnabled) {
            this.restartLookbackEnabled = restartLookbackEnabled;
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
         * Passes the builder itself to the private constructor, which reads its fields directly;
         * setter calls made afterwards do not affect an object already built, so all setters
         * belong before this call.
         */
        public final QPLiveSearchableProgramEpisodeData build() {
            return new QPLiveSearchableProgramEpisodeData(this);
        }
    }

}
