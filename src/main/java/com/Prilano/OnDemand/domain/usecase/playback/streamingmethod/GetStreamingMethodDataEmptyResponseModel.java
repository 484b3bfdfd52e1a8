/*
 * Response model with no stream data: it is never restartable, it dispatches to visitEmpty, and it
 * reports the shared empty live metadata.
 */
package com.Prilano.OnDemand.domain.usecase.playback.streamingmethod;

import com.Prilano.OnDemand.domain.usecase.playback.data.EmptyLivePlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.LivePlaybackMetaData;

public class GetStreamingMethodDataEmptyResponseModel extends GetStreamingMethodDataResponseModel {

    public GetStreamingMethodDataEmptyResponseModel() {
    }

    @Override
    public final boolean isRestartable() {
        return false;
    }

    @Override
    public final <T> T accept(StreamingMethodResponseVisitor<T> visitor) {

        return visitor.visitEmpty();
    }

    /**
     * Returns the shared EmptyLivePlaybackMetaData instance rather than null.
     */
    @Override
    public final LivePlaybackMetaData getLiveMetaData() {

        return EmptyLivePlaybackMetaData.INSTANCE;
    }

    /**
     * Any two instances are equal, and hashCode returns the constant 0 to match.
     */
    @Override public boolean equals(Object obj) {

        return this == obj || obj instanceof GetStreamingMethodDataEmptyResponseModel;
    }

    @Override public int hashCode() {

        return 0;
    }
}
