/*
 * Response for a restart stream. It carries url, token, session id, start and end times, current
 * position, live metadata, and the channel and playback request models it was built with, and
 * dispatches to visitRestart. isRestartable returns the flag given at construction.
 */
package com.Prilano.OnDemand.domain.usecase.playback.streamingmethod;

import com.Prilano.OnDemand.domain.usecase.channel.GetSequentialLiveChannelsRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.data.LivePlaybackMetaData;

public class GetRestartStreamingMethodDataResponseModel extends GetStreamingMethodDataResponseModel {

    public final PlaybackRequestModel playbackRequest;
    public final GetSequentialLiveChannelsRequestModel channelsRequest;
    public final String url;
    private final long startTime;
    private final long endTime;
    /**
     * Mutable and used by both equals and hashCode, so changing it while the object sits in a
     * hash-based collection changes its hash.
     */
    public String sessionId;
    private final boolean restartable;
    public long position;
    private final String token;
    private final LivePlaybackMetaData liveMetaData;

    /**
     * The arguments are positional and interleave longs and Strings: url, startTime, position,
     * token, endTime, restartable, live metadata, channels request, playback request, sessionId.
     */
    public GetRestartStreamingMethodDataResponseModel(
        String url, long startTime, long position, String token, long endTime, boolean restartable,
        LivePlaybackMetaData liveMetaData, GetSequentialLiveChannelsRequestModel channelsRequestModel,
        PlaybackRequestModel playbackRequestModel, String sessionId) {

        this.url = url;
        this.startTime = startTime;
        this.position = position;
        this.token = token;
        this.endTime = endTime;
        this.restartable = restartable;
        this.liveMetaData = liveMetaData;
        channelsRequest = channelsRequestModel;
        playbackRequest = playbackRequestModel;
        this.sessionId = sessionId;
    }

    @Override
    public final boolean isRestartable() {

        return restartable;
    }

    @Override
    public final <T> T accept(StreamingMethodResponseVisitor<T> visitor) {

        return visitor.visitRestart(this);
    }

    @Override
    public final LivePlaybackMetaData getLiveMetaData() {

        return liveMetaData;
    }

    /**
     * Two responses are equal when startTime, url, sessionId and token match, with null equal to
     * null; position, endTime, restartable, live metadata and both request models are not
     * compared.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (!(o instanceof GetRestartStreamingMethodDataResponseModel)) return false;

        GetRestartStreamingMethodDataResponseModel that = (GetRestartStreamingMethodDataResponseModel) o;

        return !(startTime != that.startTime || (url != null ? !url.equals(that.url)
            : that.url != null) || (sessionId != null ? !sessionId.equals(that.sessionId) : that.sessionId != null ) ||
                (token != null ? !token.equals(that.token) : that.token != null));
    }

    /**
     * Hashes the same four fields that equals compares, so equal responses hash alike.
     */
    @Override
    public int hashCode() {

        int result = url != null ? url.hashCode() : 0;
        result = 31 * result + (int) (startTime ^ (startTime >>> 32));
        result = 31 * result + (token != null ? token.hashCode() : 0);
        result = 31 * result + (sessionId != null ? sessionId.hashCode() : 0);
        return result;
    }
}
