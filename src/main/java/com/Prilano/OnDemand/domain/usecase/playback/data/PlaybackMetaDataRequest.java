/*
 * Pairs playback metadata with a request model and a timeout. Both constructors replace null
 * arguments with the matching EMPTY instance, so both fields start out non-null.
 */
package com.Prilano.OnDemand.domain.usecase.playback.data;

import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackMetaDataRequestModel;

import java.util.Objects;

public final class PlaybackMetaDataRequest {

    /**
     * Compares only playbackMetaData and requestModel and dereferences playbackMetaData, relying
     * on the constructors' non-null defaults. timeoutMillis is ignored, so requests that differ
     * only in timeout are equal.
     */
    @Override public final boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PlaybackMetaDataRequest that = (PlaybackMetaDataRequest) o;

        return playbackMetaData.equals(that.playbackMetaData) && requestModel.equals(that.requestModel);
    }

    @Override public final int hashCode() {

        return Objects.hash(playbackMetaData, requestModel);
    }

    public PlaybackMetaData playbackMetaData;
    public GetPlaybackMetaDataRequestModel requestModel;
    /**
     * The one-argument constructor leaves this at Long.MAX_VALUE.
     */
    public long timeoutMillis = Long.MAX_VALUE;

    public PlaybackMetaDataRequest(PlaybackMetaData playbackMetaData) {

        this.playbackMetaData = playbackMetaData != null ? playbackMetaData : PlaybackMetaData.EMPTY;
        requestModel = GetPlaybackMetaDataRequestModel.EMPTY;
    }

    public PlaybackMetaDataRequest(
        PlaybackMetaData playbackMetaData, GetPlaybackMetaDataRequestModel requestModel, long timeoutMillis) {

        // The timeout is stored as given, with no range check, so zero or negative values pass
        // through.
        this.timeoutMillis = timeoutMillis;
        this.playbackMetaData = playbackMetaData != null ? playbackMetaData : PlaybackMetaData.EMPTY;
        this.requestModel = requestModel != null ? requestModel : GetPlaybackMetaDataRequestModel.EMPTY;
    }
}
