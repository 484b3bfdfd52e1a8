/*
 * Abstract initialization error that visits initialization visitors directly but leaves dispatch
 * to authorization visitors for each subclass to define.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

public abstract class PlaybackInitializationErrorResponseModel extends PlaybackInitializationResponseModel {
    PlaybackInitializationErrorResponseModel() {
    }

    public <R> R accept(PlaybackInitializationResponseVisitor<R> visitor) {
        return visitor.visit(this);
    }

    public abstract <R> R accept(PlaybackAuthorizationResponseVisitor<R> visitor);
}
