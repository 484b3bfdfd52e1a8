package com.Prilano.OnDemand.domain.usecase.playback;

/**
 * The app may not read the device location, so the zip code for the playback rules is unknown.
 */
public final class PlaybackInitializationLocationAccessDeniedErrorResponseModel extends PlaybackInitializationErrorResponseModel {

    public PlaybackInitializationLocationAccessDeniedErrorResponseModel() {
    }

    @Override
    public <R> R accept(PlaybackInitializationResponseVisitor<R> visitor) {
        return visitor.visit(this);
    }

    @Override
    public <R> R accept(PlaybackAuthorizationResponseVisitor<R> visitor) {
        return visitor.visitLocationBlocked();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof PlaybackInitializationLocationAccessDeniedErrorResponseModel;
    }

    @Override
    public int hashCode() {
        return PlaybackInitializationLocationAccessDeniedErrorResponseModel.class.hashCode();
    }
}
