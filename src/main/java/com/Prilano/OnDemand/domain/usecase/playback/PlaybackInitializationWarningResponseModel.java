/*
 * Abstract base for warning results whose package-private constructor keeps subclasses in this
 * package; visitors route either through the general visit or through a mobile-network visitor.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

public abstract class PlaybackInitializationWarningResponseModel extends UserAuthorizedForPlaybackResponseModel {

    /* package */ PlaybackInitializationWarningResponseModel() { }

    @Override
    public final <R> R accept(PlaybackInitializationResponseVisitor<R> handler) {
        return handler.visit(this);
    }

    public abstract <R> R accept(StreamOnMobileNetworkResponseVisitor<R> handler);
}
