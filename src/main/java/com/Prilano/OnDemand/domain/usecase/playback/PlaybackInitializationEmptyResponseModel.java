/*
 * Stands for an empty playback initialization result. It passes itself to the visitor's visit
 * overload, and all instances are equal with a hash fixed by the class.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

/**
 * No initialization result.
 */
public final class PlaybackInitializationEmptyResponseModel extends PlaybackInitializationResponseModel {

    @Override
    public <R> R accept(PlaybackInitializationResponseVisitor<R> visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof PlaybackInitializationEmptyResponseModel;
    }

    @Override
    public int hashCode() {
        return PlaybackInitializationEmptyResponseModel.class.hashCode();
    }
}
