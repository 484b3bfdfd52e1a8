package com.Prilano.OnDemand.domain.usecase.program;

import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.data.LivePlaybackMetaData;

/**
 * Immutable pairing of playback metadata with a playback request. It has null-safe value equality:
 * two pairs are equal when both fields are equal, and a null field matches only null. The hash
 * combines both fields with the 31 multiplier, using 0 for null.
 */
public final class LivePlaybackRequestPair {
    public final LivePlaybackMetaData metaData;
    public final PlaybackRequestModel request;

    public LivePlaybackRequestPair(LivePlaybackMetaData metaData, PlaybackRequestModel request) {
        this.metaData = metaData;
        this.request = request;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LivePlaybackRequestPair that = (LivePlaybackRequestPair) o;

        if (metaData != null ? !metaData.equals(that.metaData) : that.metaData != null) return false;
        return request != null ? request.equals(that.request) : that.request == null;

    }

    @Override
    public final int hashCode() {
        int result = metaData != null ? metaData.hashCode() : 0;
        result = 31 * result + (request != null ? request.hashCode() : 0);
        return result;
    }
}
