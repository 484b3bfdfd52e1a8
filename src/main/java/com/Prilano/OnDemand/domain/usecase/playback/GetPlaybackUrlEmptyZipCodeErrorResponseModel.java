/*
 * Stands for a playback URL failure caused by the missing zip code. Visitors see it only as
 * visitUnavailable, and all instances are equal with a hash fixed by the class.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

/**
 * No playback URL: the user's zip code is unknown.
 */
public final class GetPlaybackUrlEmptyZipCodeErrorResponseModel extends GetPlaybackUrlResponseModel {

    @Override
    public <T> T accept(PlaybackUrlResponseVisitor<T> visitor) {
        return visitor.visitUnavailable();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof GetPlaybackUrlEmptyZipCodeErrorResponseModel;
    }

    @Override
    public int hashCode() {
        return GetPlaybackUrlEmptyZipCodeErrorResponseModel.class.hashCode();
    }
}
