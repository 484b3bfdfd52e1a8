/*
 * Reports that playback was refused while an HDMI display is connected. Authorization visitors get
 * it as visitNoAccess, with no HDMI-specific detail. All instances are equal and hash by class.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

/**
 * Playback refused while an HDMI display is connected.
 */
public final class PlaybackInitializationHdmiConnErrorResponseModel extends PlaybackInitializationErrorResponseModel {

    public PlaybackInitializationHdmiConnErrorResponseModel() {
    }


    @Override
    public <R> R accept(PlaybackAuthorizationResponseVisitor<R> visitor) {
        return visitor.visitNoAccess();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof PlaybackInitializationHdmiConnErrorResponseModel;
    }

    @Override
    public int hashCode() {
        return PlaybackInitializationHdmiConnErrorResponseModel.class.hashCode();
    }
}
