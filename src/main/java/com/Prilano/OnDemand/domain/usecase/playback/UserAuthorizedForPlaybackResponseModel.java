/*
 * A stateless success answer. It dispatches to the visit overload for this class, and equality
 * depends only on the runtime class.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

/**
 * The user may play; answers a UserAuthorizationForPlaybackRequestModel. Warnings extend it.
 */
public class UserAuthorizedForPlaybackResponseModel extends PlaybackInitializationResponseModel {

    public UserAuthorizedForPlaybackResponseModel() {
    }

    @Override
    public <R> R accept(PlaybackInitializationResponseVisitor<R> visitor) {
        return visitor.visit(this);
    }

    /**
     * Compares exact classes, so an instance of a subclass never equals a plain instance of this
     * class, in either direction.
     */
    @Override
    public boolean equals(Object obj) {
        return obj != null && obj.getClass() == getClass();
    }

    /**
     * Uses the runtime class hash, so each subclass hashes consistently with its own class-exact
     * equals.
     */
    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}
