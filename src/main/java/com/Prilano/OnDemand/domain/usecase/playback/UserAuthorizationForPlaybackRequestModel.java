package com.Prilano.OnDemand.domain.usecase.playback;

/**
 * Asks only whether the user is authorized to play; handlers answer it through load.
 */
public class UserAuthorizationForPlaybackRequestModel extends PlaybackRequestModel {

    @Override
    public <T> T accept(PlaybackRequestHandler<T> handler) {
        return handler.load();
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && obj.getClass() == getClass()
                && ((PlaybackRequestModel) obj).singleTimePermission == singleTimePermission;
    }

    @Override
    public int hashCode() {
        return singleTimePermission ? 1 : 0;
    }
}
