/*
 * A stateless refusal answer. It is reported to an authorization visitor through visitExpired, and
 * all instances compare equal.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

/**
 * Playback refused: the user's zip code lies outside Canada.
 */
public final class UserOutOfCanadaResponseModel extends PlaybackInitializationErrorResponseModel {

    public UserOutOfCanadaResponseModel() {
    }


    /**
     * Calls visitExpired with no arguments, so the visitor gets no reference to this instance.
     */
    @Override
    public <R> R accept(PlaybackAuthorizationResponseVisitor<R> visitor) {
        return visitor.visitExpired();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof UserOutOfCanadaResponseModel;
    }

    @Override
    public int hashCode() {
        return UserOutOfCanadaResponseModel.class.hashCode();
    }
}
