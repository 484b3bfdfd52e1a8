/*
 * Request to start live playback from playback data, adding a channel, a token and a public
 * metadata request field to the superclass fields; accept routes it to the handler's
 * loadLivePlayback. The metadata request is kept both here and in the superclass field.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackData;

public class LivePlaybackByPlaybackDataRequestModel extends PlaybackByPlaybackDataRequestModel {
    public ChannelId channelId;
    final String token;
    public GetPlaybackMetaDataRequestModel liveMetaDataRequest;

    public LivePlaybackByPlaybackDataRequestModel(PlaybackData playbackData, ChannelId channelId, GetPlaybackMetaDataRequestModel metaDataRequest, String assetId, String assetType, String token) {
        super(playbackData, metaDataRequest, assetId, assetType);
        this.channelId = channelId;
        this.liveMetaDataRequest = metaDataRequest;
        this.token = token;
    }

    @Override
    public final <T> T accept(PlaybackRequestHandler<T> handler) {
        return handler.loadLivePlayback(this);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            // A match requires an instance of this class and equal superclass fields; the token is
            // compared with Objects.equals, which treats two nulls as equal, while channel id and
            // metadata request are compared through this instance's values.
            if (other instanceof LivePlaybackByPlaybackDataRequestModel && super.equals(other)) {
                LivePlaybackByPlaybackDataRequestModel that = (LivePlaybackByPlaybackDataRequestModel) other;
                if (this.channelId.equals(that.channelId) && java.util.Objects.equals(this.token, that.token)) {
                    return this.liveMetaDataRequest.equals(that.liveMetaDataRequest);
                }
            }

            return false;
        }
    }

    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + this.channelId.hashCode();
        result = 31 * result + this.token.hashCode();
        result = 31 * result + this.liveMetaDataRequest.hashCode();
        return result;
    }

}
