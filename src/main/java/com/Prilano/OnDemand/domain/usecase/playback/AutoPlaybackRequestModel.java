/*
 * Wraps another playback request for autoplay; accept hands this wrapper to the handler's
 * loadAutoPlayback, which can read the wrapped playbackRequest.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

/**
 * RequestModel for loading a playback url for auto play
 */
public class AutoPlaybackRequestModel extends PlaybackRequestModel {
    public final PlaybackRequestModel playbackRequest;

    public AutoPlaybackRequestModel(final PlaybackRequestModel playbackRequest) {
        this.playbackRequest = playbackRequest;
    }

    @Override
    public final <T> T accept(final PlaybackRequestHandler<T> callback) {
        return callback.loadAutoPlayback(this);
    }

    //region equals/hashCode
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance is never equal
        // to this one.
        if (o == null || getClass() != o.getClass()) return false;

        final AutoPlaybackRequestModel that = (AutoPlaybackRequestModel) o;

        // Two null wrapped requests count as equal, otherwise the wrapped request's equals
        // decides; hashCode uses the same value, with 0 for null.
        return !(playbackRequest != null ? !playbackRequest.equals(that.playbackRequest) : that.playbackRequest != null);
    }

    @Override
    public int hashCode() {
        return playbackRequest != null ? playbackRequest.hashCode() : 0;
    }
    //endregion
}
