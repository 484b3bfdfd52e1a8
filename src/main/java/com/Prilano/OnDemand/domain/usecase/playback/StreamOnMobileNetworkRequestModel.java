/*
 * Wraps another playback request together with a flag saying whether playback is on a mobile
 * network. Only the nested builder can create instances, through the private constructor.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

public class StreamOnMobileNetworkRequestModel extends PlaybackRequestModel {

    public PlaybackRequestModel playbackRequest;
    /**
     * Package-private, so only code in this package reads it directly.
     */
    boolean onMobileNetwork;

    public static final class StreamOnMobileNetworkRequestBuilder {
        public boolean onMobileNetwork;

        /**
         * Package-private, so only code in this package can set the wrapped request. build passes
         * it on even if it is null.
         */
        PlaybackRequestModel playbackRequest;

        public StreamOnMobileNetworkRequestBuilder() { }

        public final StreamOnMobileNetworkRequestModel build() {
            return new StreamOnMobileNetworkRequestModel(playbackRequest, onMobileNetwork);
        }
    }

    private StreamOnMobileNetworkRequestModel(PlaybackRequestModel playbackRequest, boolean isOnMobileNetwork) {
        this.playbackRequest = playbackRequest;
        onMobileNetwork = isOnMobileNetwork;
    }

    @Override
    public final <T> T accept(PlaybackRequestHandler<T> handler) {
        // Routes handlers to loadStreamOnMobile.
        return handler.loadStreamOnMobile(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StreamOnMobileNetworkRequestModel that = (StreamOnMobileNetworkRequestModel) o;

        if (onMobileNetwork != that.onMobileNetwork) return false;
        return playbackRequest != null ? playbackRequest.equals(that.playbackRequest) : that.playbackRequest == null;
    }

    @Override
    public int hashCode() {
        int result = playbackRequest != null ? playbackRequest.hashCode() : 0;
        // Example: a null wrapped request and a true flag give 31 * 0 + 1 = 1.
        result = 31 * result + (onMobileNetwork ? 1 : 0);
        return result;
    }
}
