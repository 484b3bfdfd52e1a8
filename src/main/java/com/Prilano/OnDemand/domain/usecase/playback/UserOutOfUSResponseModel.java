/*
 * A stateless refusal answer. It is reported to an authorization visitor through visitNotEntitled,
 * and all instances compare equal.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

/**
 * Playback refused: the user's location gave no zip code.
 */
public final class UserOutOfUSResponseModel extends PlaybackInitializationErrorResponseModel {

    public UserOutOfUSResponseModel() {
    }


    /**
     * Calls visitNotEntitled with no arguments; this object is not passed along.
     */
    @Override
    public <R> R accept(PlaybackAuthorizationResponseVisitor<R> visitor) {
        return visitor.visitNotEntitled();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof UserOutOfUSResponseModel;
    }

    @Override
    public int hashCode() {
        return UserOutOfUSResponseModel.class.hashCode();
    }
}
