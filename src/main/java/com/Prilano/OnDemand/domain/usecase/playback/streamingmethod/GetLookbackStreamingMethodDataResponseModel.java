/*
 * Response for a lookback stream: url, token, session id, start and end times, a restartable flag
 * and live metadata, dispatched to visitLookback.
 */
package com.Prilano.OnDemand.domain.usecase.playback.streamingmethod;

import com.Prilano.OnDemand.domain.usecase.playback.data.LivePlaybackMetaData;

public class GetLookbackStreamingMethodDataResponseModel extends GetStreamingMethodDataResponseModel {

    public final String token;
    private final long endTime;
    public final String url;
    private final long startTime;
    private final String sessionId;
    private final boolean restartable;
    private final LivePlaybackMetaData liveMetaData;

    /**
     * The arguments are positional, in this order: url, startTime, sessionId, restartable,
     * endTime, liveMetaData, token. This differs from the field order.
     */
    public GetLookbackStreamingMethodDataResponseModel(
        String url, long startTime, String sessionId, boolean restartable, long endTime, LivePlaybackMetaData liveMetaData, String token) {

        this.url = url;
        this.startTime = startTime;
        this.sessionId = sessionId;
        this.restartable = restartable;
        this.endTime = endTime;
        this.liveMetaData = liveMetaData;
        this.token = token;
    }

    @Override
    public final boolean isRestartable() {

        return restartable;
    }

    @Override
    public final <T> T accept(StreamingMethodResponseVisitor<T> visitor) {

        return visitor.visitLookback(this);
    }

    /**
     * Two responses are equal when startTime, url, token and sessionId match, with null equal to
     * null; endTime, restartable and live metadata are not compared. The instanceof check lets a
     * subclass instance equal this one.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (!(o instanceof GetLookbackStreamingMethodDataResponseModel)) return false;

        GetLookbackStreamingMethodDataResponseModel that = (GetLookbackStreamingMethodDataResponseModel) o;

        return !(startTime != that.startTime || (url != null ? !url.equals(that.url)
            : that.url != null) || (token != null ? !token.equals(that.token) : that.token != null ) ||
                (sessionId != null ? !sessionId.equals(that.sessionId) : that.sessionId != null));
    }

    /**
     * Hashes the same four fields that equals compares; startTime folds its high and low 32 bits
     * together, so for example 5 gives 5.
     */
    @Override
    public int hashCode() {

        int result = url != null ? url.hashCode() : 0;
        result = 31 * result + (int) (startTime ^ (startTime >>> 32));
        result = 31 * result + (sessionId != null ? sessionId.hashCode() : 0);
        result = 31 * result + (token != null ? token.hashCode() : 0);
        return result;
    }

    @Override
    public final LivePlaybackMetaData getLiveMetaData() {

        return liveMetaData;
    }
}
