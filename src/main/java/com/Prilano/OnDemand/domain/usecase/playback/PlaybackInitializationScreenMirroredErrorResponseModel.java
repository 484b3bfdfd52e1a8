/*
 * A stateless refusal answer that an authorization visitor sees only as its unknown case. Equality
 * is by type alone.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

/**
 * Playback refused while the screen is mirrored.
 */
public final class PlaybackInitializationScreenMirroredErrorResponseModel extends PlaybackInitializationErrorResponseModel {

    public PlaybackInitializationScreenMirroredErrorResponseModel() {
    }


    /**
     * Calls visitUnknown without passing this instance, so the visitor's result cannot depend on
     * this object.
     */
    @Override
    public <R> R accept(PlaybackAuthorizationResponseVisitor<R> visitor) {
        return visitor.visitUnknown();
    }

    /**
     * Every instance equals every other, matching the class-based hashCode below.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof PlaybackInitializationScreenMirroredErrorResponseModel;
    }

    @Override
    public int hashCode() {
        return PlaybackInitializationScreenMirroredErrorResponseModel.class.hashCode();
    }
}
