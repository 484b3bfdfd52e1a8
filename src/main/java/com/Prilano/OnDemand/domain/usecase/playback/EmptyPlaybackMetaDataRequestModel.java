package com.Prilano.OnDemand.domain.usecase.playback;

/**
 * A metadata request naming nothing; handlers answer it through load.
 */
public final class EmptyPlaybackMetaDataRequestModel extends GetPlaybackMetaDataRequestModel {

    @Override
    public <T> T accept(PlaybackMetaDataRequestHandler<T> callback) {
        return callback.load();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EmptyPlaybackMetaDataRequestModel;
    }

    @Override
    public int hashCode() {
        return 0;
    }
}
