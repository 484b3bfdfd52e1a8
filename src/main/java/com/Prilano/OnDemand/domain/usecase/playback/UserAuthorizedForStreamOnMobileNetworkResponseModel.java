/*
 * Warning result for playback on a mobile network that the user is allowed, holding the metadata
 * and the original playback request. It answers the mobile-network visitor through convert.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

public class UserAuthorizedForStreamOnMobileNetworkResponseModel extends PlaybackInitializationWarningResponseModel {
    public GetPlaybackMetaDataResponseModel playbackMetaData;
    private PlaybackRequestModel playbackRequest;
    /**
     * Static, so one flag is shared by every instance in the process. It starts false and changes
     * only through setAuthorized.
     */
    private static boolean authorized = false;

    public UserAuthorizedForStreamOnMobileNetworkResponseModel(GetPlaybackMetaDataResponseModel        metaData,
                                                               PlaybackRequestModel playbackRequest) {
        playbackMetaData = metaData;
        this.playbackRequest = playbackRequest;
    }

    public static boolean isAuthorized() {
        return authorized;
    }

    public static void setAuthorized(boolean authorized) {
        UserAuthorizedForStreamOnMobileNetworkResponseModel.authorized = authorized;
    }

    @Override
    public final <R> R accept(StreamOnMobileNetworkResponseVisitor<R> handler) {
        // Final, so subclasses keep the convert dispatch.
        return handler.convert(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserAuthorizedForStreamOnMobileNetworkResponseModel that = (UserAuthorizedForStreamOnMobileNetworkResponseModel) o;
        return (playbackMetaData != null ? playbackMetaData.equals(that.playbackMetaData) : that.playbackMetaData == null)
                && (playbackRequest != null ? playbackRequest.equals(that.playbackRequest) : that.playbackRequest == null);
    }

    @Override
    public int hashCode() {
        // Uses only the metadata, which stays consistent with equals because equal objects have
        // equal metadata. Example: null metadata gives 0 * 31 = 0.
        return (playbackMetaData != null ? playbackMetaData.hashCode() : 0) * 31;
    }
}
