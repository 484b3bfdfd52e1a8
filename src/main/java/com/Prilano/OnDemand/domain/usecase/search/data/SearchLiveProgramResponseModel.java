/*
 * Base for live-program search results. It answers SearchResultVisitor through onLiveProgram for
 * every subclass, while acceptProgramVisitor lets each subclass choose its own branch of the
 * program visitor, giving two levels of dispatch. It also supplies addSeconds, which the
 * subclasses use to shift their reported start and end times.
 */
package com.Prilano.OnDemand.domain.usecase.search.data;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.usecase.channel.GetSequentialLiveChannelsRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.data.ContentMetaData;
import com.Prilano.OnDemand.domain.usecase.search.SearchLiveProgramResultVisitor;
import com.Prilano.OnDemand.domain.usecase.search.SearchResultVisitor;

import java.util.Calendar;

public abstract class SearchLiveProgramResponseModel extends SearchResultResponseModel {
    public abstract long getStartTime();
    public abstract long getEndTime();
    public abstract <R> R acceptProgramVisitor(SearchLiveProgramResultVisitor<R> searchLiveProgramResultVisitor);

    public abstract ContentMetaData getContentMetaData();
    public abstract ChannelId getOwnerChannelId();
    public abstract boolean isReplayable();
    public abstract long getDuration();
    public abstract boolean isBlackedOut();
    public abstract String getGenre();
    public abstract String getRating();
    /** The program's distribution rights, e.g. in-home only. */
    public abstract String getDistributionRights();
    /** "true" when the program can be streamed to the app. */
    public abstract String getStreamEnabledFlag();

    public abstract PlaybackRequestModel getPlaybackRequest();
    public abstract GetSequentialLiveChannelsRequestModel getSequentialChannelsRequest();

    @Override
    public final <R> R accept(SearchResultVisitor<R> searchResultVisitor) {
        // Final, so every live program reaches onLiveProgram. Finer distinctions go through
        // acceptProgramVisitor.
        return searchResultVisitor.onLiveProgram(this);
    }

    /**
     * Moves an epoch-millisecond time by whole seconds through a Calendar in the default zone. A
     * second is always 1000 ms, so 5_000 with -1 gives 4_000. Package-private for the subclasses
     * in this package.
     */
    static long addSeconds(long time, int seconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.add(Calendar.SECOND, seconds);
        return calendar.getTimeInMillis();
    }
}
