/*
 * Stands for missing playback metadata. It passes itself to the visitor's visit overload, and
 * every instance equals every other and hashes to 0.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

/**
 * No playback metadata; the shared instance is GetPlaybackMetaDataResponseModel.EMPTY.
 */
public final class GetPlaybackMetaDataEmptyResponseModel extends GetPlaybackMetaDataResponseModel {

    @Override
    public <R> R accept(PlaybackMetaDataResponseVisitor<R> visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof GetPlaybackMetaDataEmptyResponseModel;
    }

    @Override
    public int hashCode() {
        return 0;
    }
}
