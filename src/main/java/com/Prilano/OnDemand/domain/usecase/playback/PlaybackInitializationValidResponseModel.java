/*
 * Abstract base for valid playback initialization results, holding the playback data, metadata,
 * and streaming-method request and response shared by subclasses. Equality and hashing look only
 * at playback data and metadata. Streaming-method parts, and any fields that subclasses add
 * without overriding equals, do not affect them.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetStreamingMethodDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetStreamingMethodDataResponseModel;

public abstract class PlaybackInitializationValidResponseModel extends PlaybackInitializationResponseModel {
    /**
     * Protected and non-final, so subclasses and classes in this package can reassign it after
     * construction.
     */
    protected PlaybackData playbackData;
    protected GetPlaybackMetaDataResponseModel playbackMetaData;
    protected GetStreamingMethodDataRequestModel streamingMethodRequest;
    /**
     * The only public, final part; the other three are read through getters.
     */
    public final GetStreamingMethodDataResponseModel streamingMethodResponse;

    protected PlaybackInitializationValidResponseModel(PlaybackData playbackData,
                                                       GetPlaybackMetaDataResponseModel playbackMetaData,
                                                       GetStreamingMethodDataRequestModel streamingMethodRequest,
                                                       GetStreamingMethodDataResponseModel streamingMethodResponse) {
        this.playbackData = playbackData;
        this.playbackMetaData = playbackMetaData;
        this.streamingMethodRequest = streamingMethodRequest;
        this.streamingMethodResponse = streamingMethodResponse;
    }

    public final PlaybackData getPlaybackData() {
        return playbackData;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses instanceof rather than a class check, so instances of different subclasses with the
        // same playback data and metadata compare equal.
        if (!(o instanceof PlaybackInitializationValidResponseModel)) {
            return false;
        }

        PlaybackInitializationValidResponseModel that = (PlaybackInitializationValidResponseModel) o;

        // Null-tolerant comparison: two null values are equal, while null against non-null is not.
        if (playbackData != null ? !playbackData.equals(that.playbackData) : that.playbackData != null) {
            return false;
        }
        if (playbackMetaData == null ? that.playbackMetaData != null : !playbackMetaData.equals(that.playbackMetaData)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes only playbackData, which stays consistent with equals because equal objects share
        // playbackData. A null value hashes to 0.
        int result = playbackData != null ? playbackData.hashCode() : 0;
        return result;
    }

    public final GetPlaybackMetaDataResponseModel getPlaybackMetaData() {
        // Substitutes the EMPTY metadata for null, unlike getStreamingMethodRequest, which returns
        // its field as stored.
        return playbackMetaData != null ? playbackMetaData : GetPlaybackMetaDataResponseModel.EMPTY;
    }

    public final GetStreamingMethodDataRequestModel getStreamingMethodRequest() {
        return streamingMethodRequest;
    }
}
