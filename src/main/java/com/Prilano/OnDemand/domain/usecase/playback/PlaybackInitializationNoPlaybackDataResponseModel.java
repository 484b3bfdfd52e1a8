/*
 * Answers that there is nothing to initialize. It is stateless and routes itself to the visitor's
 * visit overload for this exact type.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

/**
 * The request carried no playback data to initialize.
 */
public final class PlaybackInitializationNoPlaybackDataResponseModel extends PlaybackInitializationResponseModel {

    @Override
    public <R> R accept(PlaybackInitializationResponseVisitor<R> visitor) {
        return visitor.visit(this);
    }

    /**
     * All instances compare equal, because the class is final and has no fields. hashCode returns
     * the class hash, so it agrees with this.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof PlaybackInitializationNoPlaybackDataResponseModel;
    }

    @Override
    public int hashCode() {
        return PlaybackInitializationNoPlaybackDataResponseModel.class.hashCode();
    }
}
