/*
 * A stateless refusal answer. When it is asked through the authorization visitor, it reports
 * itself as the default case and passes no reference to itself.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

/**
 * Playback refused outside the home network for the current session's channel.
 */
public final class PlaybackInitializationOutHomeNetworkErrorResponseModel extends PlaybackInitializationErrorResponseModel {

    public PlaybackInitializationOutHomeNetworkErrorResponseModel() {
    }


    /**
     * Calls visitDefault with no arguments, so the visitor learns only that the default branch was
     * taken, not which object took it.
     */
    @Override
    public <R> R accept(PlaybackAuthorizationResponseVisitor<R> visitor) {
        return visitor.visitDefault();
    }

    /**
     * Any two instances are equal. hashCode returns the class hash to stay consistent with that.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof PlaybackInitializationOutHomeNetworkErrorResponseModel;
    }

    @Override
    public int hashCode() {
        return PlaybackInitializationOutHomeNetworkErrorResponseModel.class.hashCode();
    }
}
