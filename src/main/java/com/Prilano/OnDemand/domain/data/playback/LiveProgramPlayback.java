/*
 * Defines the state and behaviour shared by every kind of live programme playback. Times, flags,
 * offsets, streaming data and categories live here, while each subclass supplies identity, text,
 * images and stream URL through abstract getters and routes itself to the matching
 * LivePlaybackVisitor method through accept. Instances order by start time, and each subclass must
 * provide its own equals and hashCode.
 */
package com.Prilano.OnDemand.domain.data.playback;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.program.identity.ProgramId;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.channel.GetSequentialLiveChannelsRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetLookbackStreamingMethodDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetRestartStreamingMethodDataRequestModel;

import java.io.Serializable;
import java.util.Collections;
import java.util.Set;

/**
 * Comparable is used raw, so compareTo takes Object and casts it; sorting a list that mixes in any
 * other type throws ClassCastException.
 */
public abstract class LiveProgramPlayback implements Serializable, Comparable {

    protected String streamId;
    protected PlaybackRequestModel playbackRequest;
    protected GetSequentialLiveChannelsRequestModel sequentialChannels;

    public boolean locked;
    protected GetRestartStreamingMethodDataRequestModel restartStreamingData;
    protected GetLookbackStreamingMethodDataRequestModel lookbackStreamingData;

    /**
     * Starts as a shared empty set that rejects modification; a subclass constructor may overwrite
     * it.
     */
    protected Set<String> categories = Collections.emptySet();

    protected long creationTime;
    protected long pauseOffset;

    protected long startTime;
    protected long endTime;
    protected boolean restartAllowed;
    protected boolean lookbackAllowed;
    public long resumePosition;

    public long timeShiftOffset;

    public long validUntil;

    public boolean subscribed;

    /**
     * The programme's name, its rating's description, its short description, the series title
     * (episodes), the copyright owner, the first air date and whether its lookback is on.
     */
    public String name;
    public String ratingDescription;
    public String shortDescription;
    public String seriesTitle;
    public String copyright;
    public long originalAirDate;
    public boolean lookbackEnabled;

    /**
     * Orders ascending by startTime; for example, 1,000 compared with 2,000 gives a negative
     * result.
     */
    @Override
    public int compareTo(Object another) {

        LiveProgramPlayback anotherProgramPlayback = (LiveProgramPlayback) another;

        // Casting null succeeds, so a null argument reaches this check and sorts below this
        // object.
        if (anotherProgramPlayback == null) {

            return 1;
        }

        return Long.valueOf(this.startTime).compareTo(anotherProgramPlayback.startTime);
    }


    public final long getStartTime() {
        return startTime;
    }

    public final long getEndTime() {
        return endTime;
    }

    public final boolean isRestartAllowed() {
        return restartAllowed;
    }

    public final boolean isLookbackAllowed() {
        return lookbackAllowed;
    }

    public final String getStreamId() {
        return streamId;
    }

    public final long getPauseOffset() {
        return pauseOffset;
    }

    /**
     * Seconds since startTime, read as epoch milliseconds. For a start 90,500 ms ago the integer
     * division gives 90, and a start still in the future is clamped to 0.
     */
    public final long getElapsedSeconds() {
        long secondsElapsed = (System.currentTimeMillis() - startTime) / 1000;
        return Math.max(0, secondsElapsed);
    }

    /**
     * Truncating division followed by an int cast; a span of 3,601,999 ms gives 3601 seconds, and
     * an end before the start gives a negative value.
     */
    public final int getDurationSeconds() {
        return (int) ((endTime - startTime) / 1000);
    }

    public final Set<String> getCategories() {
        return categories;
    }

    public final PlaybackRequestModel getPlaybackRequest() {
        return playbackRequest;
    }

    public final GetSequentialLiveChannelsRequestModel getSequentialChannels() {
        return sequentialChannels;
    }

    public final GetRestartStreamingMethodDataRequestModel getRestartStreamingData() {
        return restartStreamingData;
    }

    public final GetLookbackStreamingMethodDataRequestModel getLookbackStreamingData() {
        return lookbackStreamingData;
    }

    public abstract ProgramId getProgramId();

    /**
     * Each subclass calls its own visitor method, so callers can branch on the kind without
     * instanceof.
     */
    public abstract <T> T accept(LivePlaybackVisitor<T> visitor);

    public abstract ChannelId getChannelId();

    public abstract String getDescription();

    public abstract String getTitle();

    public abstract String getSubtitle();

    /**
     * Redeclared abstract so every concrete subclass must supply its own equality and hashing.
     */
    @Override
    public abstract boolean equals(Object o);

    public abstract ImageURLProvider getImageProvider();

    public abstract ImageURLProvider getThumbnailProvider();

    public abstract String getPosterUrl();

    public abstract String getStreamUrl();

    @Override
    public abstract int hashCode();
}
