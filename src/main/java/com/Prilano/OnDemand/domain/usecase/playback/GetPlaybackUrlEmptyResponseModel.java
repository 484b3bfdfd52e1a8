/*
 * Stands for an empty playback URL result. Visitors get visitEmpty with no argument, and all
 * instances are equal with a hash fixed by the class.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

/**
 * No playback URL result.
 */
public final class GetPlaybackUrlEmptyResponseModel extends GetPlaybackUrlResponseModel {

    @Override
    public <T> T accept(PlaybackUrlResponseVisitor<T> visitor) {
        return visitor.visitEmpty();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof GetPlaybackUrlEmptyResponseModel;
    }

    @Override
    public int hashCode() {
        return GetPlaybackUrlEmptyResponseModel.class.hashCode();
    }
}
