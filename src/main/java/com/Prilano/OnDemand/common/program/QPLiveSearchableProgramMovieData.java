/*
 * Holds the details of one live movie as a LiveMovieProgram, built through the nested Builder.
 * Setters only record raw values; build() hands the builder to the private constructor, which
 * wraps the id and channel id strings in QPProgramId and QPLiveChannelId and copies the rest
 * unchanged. Most getters return a stored value directly, but getProgramReleaseYear turns a stored
 * millisecond timestamp into a calendar year, and getEntitlements returns null. Equality and
 * hashing use only the program id and channel id.
 */
package com.Prilano.OnDemand.common.program;

import com.Prilano.OnDemand.common.api.quickplay.discovery.channel.identity.QPLiveChannelId;
import com.Prilano.OnDemand.common.api.quickplay.discovery.program.identity.QPProgramId;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.program.LiveMovieProgram;
import com.Prilano.OnDemand.domain.data.program.identity.ProgramId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.usecase.cast.CastMemberResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackData;

import java.util.Calendar;
import java.util.List;

/**
 * Constructed only via Builder.build(); no method changes a field after that.
 */
public class QPLiveSearchableProgramMovieData extends LiveMovieProgram {

    private ProgramId id;
    private ChannelId channelId;
    private String name;
    private long originalAirDate;
    private String imageUrl;
    private List<String> contentGenres;
    private List<CastMemberResponseModel> cast;
    private String rating;
    /**
     * A single int backs both getRunningTimeSeconds and getRunningTime, so the two always return
     * the same number, and no unit conversion happens.
     */
    private int runningTime;
    private final long creationDateTime;
    private long startTime;
    private long endTime;
    /**
     * Holds an epoch timestamp in milliseconds, not a year number; getProgramReleaseYear converts
     * it to a year on every call.
     */
    private long programReleaseYear;
    private boolean restartLookbackEnabled;
    private String channelName;
    private boolean replay;
    private long lookbackExpireTime;
    private String distributionRights;
    private String streamEnabled;
    private String callSign;
    private PlaybackData playbackData;
    private String channelLogoUrl;

    private QPLiveSearchableProgramMovieData(Builder builder) {
        // Both identifiers are wrapped even if never set, so id and channelId are non-null objects
        // on every built movie, possibly wrapping null.
        this.id = new QPProgramId(builder.id);
        this.channelId = new QPLiveChannelId(builder.channelId);
        this.name = builder.name;
        this.originalAirDate = builder.originalAirDate;
        this.imageUrl = builder.imageUrl;
        // Lists are kept by reference, so later changes to the lists passed to setContentGenre or
        // setCast show through the getters.
        this.contentGenres = builder.contentGenres;
        this.cast = builder.cast;
        this.rating = builder.rating;
        this.runningTime = builder.runningTime;
        this.creationDateTime = builder.creationDateTime;
        this.startTime = builder.startTime;
        this.endTime = builder.endTime;
        this.programReleaseYear = builder.programReleaseYear;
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
    public ProgramId getId() {
        return this.id;
    }

    @Override
    public String getImageUrl() {
        return this.imageUrl;
    }

    @Override
    public Entitlements getEntitlements() {
        // Always null; there is no entitlements field.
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

    /**
     * Returns the stored int untouched, so it means seconds only if setRunningTime was given
     * seconds.
     */
    @Override
    public int getRunningTimeSeconds() {
        return this.runningTime;
    }

    @Override
    public String getName() {
        return this.name;
    }

    public long getCreationDateTime(){
        return this.creationDateTime;
    }

    public long getOriginalAirDate(){
        return this.originalAirDate;
    }

    @Override
    public ChannelId getChannelId() {
        return this.channelId;
    }

    public int getRunningTime() {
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

    /**
     * Builds a fresh Calendar in the default time zone and reads its YEAR field from the stored
     * milliseconds. For example, a stored 0 gives 1970 in UTC but 1969 in a zone west of UTC. A
     * bare year such as 1999 passed to setProgramReleaseYear is read as 1999 ms after the epoch,
     * yielding 1970 (or 1969) rather than 1999.
     */
    @Override
    public int getProgramReleaseYear() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(this.programReleaseYear);
        return cal.get(Calendar.YEAR);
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
     * Only program id and channel id count, and only against another object of exactly this class,
     * so an episode or event sharing the same ids is never equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        QPLiveSearchableProgramMovieData that = (QPLiveSearchableProgramMovieData) o;
        return  (id != null ? id.equals(that.id) : that.id == null)
                && (channelId != null ? channelId.equals(that.channelId) : that.channelId == null);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields as equals: an id hash of 4 and a channelId hash of 9 give 31
        // * 4 + 9 = 133.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (channelId != null ? channelId.hashCode() : 0);
        return result;
    }

    /**
     * Unset fields keep Java defaults (null, 0, false), so an unset release timestamp of 0 comes
     * out of getProgramReleaseYear as 1970 or 1969. build() validates nothing, and each setter
     * returns this.
     */
    public static final class Builder {

        private String id;
        private String channelId;
        private String name;
        private long originalAirDate;
        private String imageUrl;
        private List<String> contentGenres;
        private List<CastMemberResponseModel> cast;
        private String rating;
        private int runningTime;
        private long creationDateTime;
        private long startTime;
        private long endTime;
        private long programReleaseYear;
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
         * Like setChannelId, this supplies a string that the constructor wraps, and the
         * QPProgramId wrapper is created whether or not this was called.
         */
        public final Builder setId(String id) {
            this.id = id;
            return this;
        }

        /**
         * Optionally specify the {@link QPLiveSearchableProgramMovieData#getPlaybackData()}
         */
        public final QPLiveSearchableProgramMovieData.Builder setPlaybackData(PlaybackData value) {
            this.playbackData = value;
            return this;
        }

        /**
         * Optionally specify the {@link QPLiveSearchableProgramMovieData#getDistributionRights()}
         */
        public final Builder setDistributionRights(String value) {
            this.distributionRights = value;
            return this;
        }

        /**
         * Optionally specify the {@link QPLiveSearchableProgramMovieData#getStreamEnabled()}
         */
        public final Builder setStreamEnabled(String value) {
            this.streamEnabled = value;
            return this;
        }

        /**
         * Optionally specify the {@link QPLiveSearchableProgramMovieData#getCallSign()}
         */
        public final Builder setCallSign(String value) {
            this.callSign = value;
            return this;
        }

        /**
         * Specify the {@link QPLiveSearchableProgramMovieData#getChannelId()}
         */
        public final QPLiveSearchableProgramMovieData.Builder setChannelId(String value) {
            this.channelId = value;
            return this;
        }

        /**
         * Specify the {@link QPLiveSearchableProgramMovieData#getName()}
         */
        public final QPLiveSearchableProgramMovieData.Builder setName(String value) {
            this.name = value;
            return this;
        }

        /**
         * Specify the {@link QPLiveSearchableProgramMovieData#getImageUrl()}
         */
        public final QPLiveSearchableProgramMovieData.Builder setImageUrl(String value) {
            this.imageUrl = value;
            return this;
        }

        /**
         * Specify the {@link QPLiveSearchableProgramMovieData#getContentGenres()}
         */
        public final QPLiveSearchableProgramMovieData.Builder setContentGenre(List<String> value) {
            this.contentGenres = value;
            return this;
        }
        /**
         * Stores the list by reference, so the built movie shares it with the caller.
         */
        public final QPLiveSearchableProgramMovieData.Builder setCast(List<CastMemberResponseModel> value) {
            this.cast = value;
            return this;
        }

        /**
         * Specify the {@link QPLiveSearchableProgramMovieData#getRating()}
         */
        public final QPLiveSearchableProgramMovieData.Builder setRating(String value) {
            this.rating = value;
            return this;
        }

        /**
         * Specify the {@link QPLiveSearchableProgramMovieData#getRunningTime()}
         */
        public final QPLiveSearchableProgramMovieData.Builder setRunningTime(int value) {
            this.runningTime = value;
            return this;
        }

        public final QPLiveSearchableProgramMovieData.Builder setCreationDateTime(long value) {
            this.creationDateTime = value;
            return this;
        }

        public final QPLiveSearchableProgramMovieData.Builder setStartTime(long value) {
            this.startTime = value;
            return this;
        }

        public final QPLiveSearchableProgramMovieData.Builder setEndTime(long value) {
            this.endTime = value;
            return this;
        }

        /**
         * Expects milliseconds since the epoch, because getProgramReleaseYear feeds this value to
         * Calendar.setTimeInMillis.
         */
        public final QPLiveSearchableProgramMovieData.Builder setProgramReleaseYear(long programReleaseYear) {
            this.programReleaseYear = programReleaseYear;
            return this;
        }
        public final QPLiveSearchableProgramMovieData.Builder setOriginalAirDate(long originalAirDate) {
            this.originalAirDate = originalAirDate;
            return this;
        }
        /**
         * These setters store their argument unchanged and return the builder, like the documented
         * ones above.
         */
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
         * Reads the builder's fields once; later setter calls do not reach the returned movie.
         */
        public final QPLiveSearchableProgramMovieData build() {
            return new QPLiveSearchableProgramMovieData(this);
        }
    }
}
