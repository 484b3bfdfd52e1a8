/*
 * Reports that location services are off when playback starts. It has two visitor paths:
 * initialization visitors receive the object itself through visit, and authorization visitors see
 * it as visitBlackout, the same branch a regional blackout would take. All instances are equal and
 * hash by class.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

/**
 * Location services are off, so the zip code for the playback rules is unknown.
 */
public final class PlaybackInitializationLocationDisabledErrorResponseModel extends PlaybackInitializationErrorResponseModel {

    public PlaybackInitializationLocationDisabledErrorResponseModel() {
    }

    @Override
    public <R> R accept(PlaybackInitializationResponseVisitor<R> visitor) {
        return visitor.visit(this);
    }

    @Override
    public <R> R accept(PlaybackAuthorizationResponseVisitor<R> visitor) {
        return visitor.visitBlackout();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof PlaybackInitializationLocationDisabledErrorResponseModel;
    }

    @Override
    public int hashCode() {
        return PlaybackInitializationLocationDisabledErrorResponseModel.class.hashCode();
    }
}
