/*
 * Initialization response for when live play on launch is disabled, keeping the metadata response
 * and the playback request that was made; it dispatches to the initialization visitor, and its
 * equality and hash use those two fields.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

public class PlaybackInitializationPlayLiveOnLaunchDisabledResponseModel extends PlaybackInitializationResponseModel {
    public final GetPlaybackMetaDataResponseModel metaDataResponse;
    public final PlaybackRequestModel playbackRequest;

    /**
     * Package-private, so only code in this package creates it; both fields are stored as given,
     * without null checks.
     */
    PlaybackInitializationPlayLiveOnLaunchDisabledResponseModel(GetPlaybackMetaDataResponseModel metaDataResponse, PlaybackRequestModel playbackRequest) {
        this.metaDataResponse = metaDataResponse;
        this.playbackRequest = playbackRequest;
    }

    @Override
    public final <R> R accept(PlaybackInitializationResponseVisitor<R> visitor) {
        return visitor.visit(this);
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            PlaybackInitializationPlayLiveOnLaunchDisabledResponseModel that = (PlaybackInitializationPlayLiveOnLaunchDisabledResponseModel)o;
            if (this.metaDataResponse != null) {
                if (!this.metaDataResponse.equals(that.metaDataResponse)) {
                    return false;
                }
            } else if (that.metaDataResponse != null) {
                return false;
            }

            if (this.playbackRequest != null) {
                return this.playbackRequest.equals(that.playbackRequest);
            } else if (that.playbackRequest != null) {
                return false;
            }

            return true;
        } else {
            return false;
        }
    }

    public int hashCode() {
        // With a metadata hash of 1 and a null request, the hash is 31.
        int result = this.metaDataResponse != null ? this.metaDataResponse.hashCode() : 0;
        result = 31 * result + (this.playbackRequest != null ? this.playbackRequest.hashCode() : 0);
        return result;
    }
}
