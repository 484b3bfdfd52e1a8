/*
 * Request to authorize live playback from playback data: it adds a channel, a token and a private
 * copy of the metadata request to the playback-data fields kept by the superclass, and accept
 * routes it to the handler's loadLiveAuthorization. The metadata request passed in is stored
 * twice, once in the superclass field and once privately, and getMetaDataRequest reads the private
 * copy. A shared EMPTY instance is built entirely from empty placeholders.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackData;

public class LivePlaybackAuthorizationByPlaybackDataRequestModel extends PlaybackByPlaybackDataRequestModel {

    private static final String EMPTY_STRING = "";

    /**
     * Placeholder built from the EMPTY playback data, the NULL channel id, the empty metadata
     * request and empty strings for asset id, asset type and token.
     */
    public static final LivePlaybackAuthorizationByPlaybackDataRequestModel EMPTY = new LivePlaybackAuthorizationByPlaybackDataRequestModel(
            PlaybackData.EMPTY,
            ChannelId.NULL,
            GetPlaybackMetaDataRequestModel.EMPTY,
            EMPTY_STRING,
            EMPTY_STRING,
            EMPTY_STRING);

    public ChannelId channelId;

    final String token;

    private GetPlaybackMetaDataRequestModel authorizationMetaDataRequest;

    public LivePlaybackAuthorizationByPlaybackDataRequestModel(PlaybackData playbackData,
                                                               ChannelId channelId,
                                                               GetPlaybackMetaDataRequestModel metaDataRequest,
                                                               String assetId,
                                                               String assetType,
                                                               String token) {
        super(playbackData, metaDataRequest, assetId, assetType);
        this.channelId = channelId;
        this.authorizationMetaDataRequest = metaDataRequest;
        this.token = token;
    }

    @Override
    public final <T> T accept(PlaybackRequestHandler<T> handler) {
        return handler.loadLiveAuthorization(this);
    }

    public final GetPlaybackMetaDataRequestModel getMetaDataRequest() {
        // Reads the private copy, not the public superclass field, so reassigning metaDataRequest
        // on the instance does not change what is returned; a null copy yields
        // GetPlaybackMetaDataRequestModel.EMPTY.
        GetPlaybackMetaDataRequestModel request = authorizationMetaDataRequest;
        if (request == null) {
            request = GetPlaybackMetaDataRequestModel.EMPTY;
        }
        return request;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof LivePlaybackAuthorizationByPlaybackDataRequestModel)) {
            return false;
        } else if (!(super.equals(other))) {
            return false;
        } else {
            LivePlaybackAuthorizationByPlaybackDataRequestModel that = (LivePlaybackAuthorizationByPlaybackDataRequestModel) other;
            if (!this.channelId.equals(that.channelId)) {
                return false;
            } else if (!this.token.equals(that.token)) {
                return false;
            } else {
                return this.authorizationMetaDataRequest.equals(that.authorizationMetaDataRequest);
            }
        }
    }

    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + this.channelId.hashCode();
        result = 31 * result + this.token.hashCode();
        result = 31 * result + this.authorizationMetaDataRequest.hashCode();
        return result;
    }
}
