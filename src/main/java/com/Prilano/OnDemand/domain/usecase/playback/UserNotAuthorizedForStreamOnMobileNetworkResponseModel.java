/*
 * Error result for playback blocked on a mobile network. It carries the metadata and a
 * StreamOnMobileNetworkRequestBuilder from which a mobile-network request can be built, and
 * dispatches to visitMobileNetworkRestricted on authorization visitors.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

public class UserNotAuthorizedForStreamOnMobileNetworkResponseModel extends PlaybackInitializationErrorResponseModel {
    public GetPlaybackMetaDataResponseModel playbackMetaData;
    /**
     * Public and non-final. equals compares it by reference, because the builder class does not
     * override equals.
     */
    public StreamOnMobileNetworkRequestModel.StreamOnMobileNetworkRequestBuilder mobileNetworkBuilder;

    public UserNotAuthorizedForStreamOnMobileNetworkResponseModel(GetPlaybackMetaDataResponseModel metaData,
                                                                  StreamOnMobileNetworkRequestModel.StreamOnMobileNetworkRequestBuilder streamOnMobileNetworkBuilder) {
        this.playbackMetaData = metaData;
        this.mobileNetworkBuilder = streamOnMobileNetworkBuilder;
    }

    @Override
    public final <R> R accept(PlaybackAuthorizationResponseVisitor<R> handler) {
        return handler.visitMobileNetworkRestricted(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserNotAuthorizedForStreamOnMobileNetworkResponseModel that = (UserNotAuthorizedForStreamOnMobileNetworkResponseModel) o;

        if (playbackMetaData != null ? !playbackMetaData.equals(that.playbackMetaData) : that.playbackMetaData != null) return false;
        // Two responses match here only if they hold the same builder instance, or both hold null.
        return mobileNetworkBuilder != null ? mobileNetworkBuilder.equals(that.mobileNetworkBuilder) : that.mobileNetworkBuilder == null;
    }

    @Override
    public int hashCode() {
        int result = playbackMetaData != null ? playbackMetaData.hashCode() : 0;
        // Combines the two hashes with a multiplier of 31; the builder contributes its identity
        // hash.
        result = 31 * result + (mobileNetworkBuilder != null ? mobileNetworkBuilder.hashCode() : 0);
        return result;
    }
}
