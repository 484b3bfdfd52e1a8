/*
 * A stateless refusal answer that takes part in two visitor schemes. The initialization visitor
 * receives the instance itself, while the authorization visitor only gets a visitError call.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

/**
 * The location could not be resolved to a zip code.
 */
public final class PlaybackInitializationUnknownLocationErrorResponseModel extends PlaybackInitializationErrorResponseModel {

    public PlaybackInitializationUnknownLocationErrorResponseModel() {
    }

    /**
     * Resolves to the visit overload for this exact type, so an initialization visitor can handle
     * it apart from the other errors.
     */
    @Override
    public <R> R accept(PlaybackInitializationResponseVisitor<R> visitor) {
        return visitor.visit(this);
    }

    @Override
    public <R> R accept(PlaybackAuthorizationResponseVisitor<R> visitor) {
        return visitor.visitError();
    }

    /**
     * Equality is by type alone: every instance matches every other, and hashCode uses the class
     * hash.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof PlaybackInitializationUnknownLocationErrorResponseModel;
    }

    @Override
    public int hashCode() {
        return PlaybackInitializationUnknownLocationErrorResponseModel.class.hashCode();
    }
}
