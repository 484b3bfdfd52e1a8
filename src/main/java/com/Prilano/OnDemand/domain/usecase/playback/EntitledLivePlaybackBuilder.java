/*
 * Collects the parts of a live playback request through chained setters and turns them into an
 * EntitledLivePlaybackByPlaybackDataRequestModel. Two setter families write the same inherited
 * fields: the set* overrides return the base builder type, and the with* methods return this
 * subclass so a chain can end in buildEntitled. Both build and buildEntitled produce the same
 * model, with null parts replaced by defaults.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackData;
import com.Prilano.util.Nulls;
import com.Prilano.util.SessionState;

public final class EntitledLivePlaybackBuilder extends LivePlaybackRequestBuilder {

    /**
     * Zero means unset, and buildEntitled then uses SessionState.getCurrentId() in its place.
     */
    private int limit;

    @Override
    public final LivePlaybackRequestBuilder setPlaybackData(PlaybackData data) {
        playbackData = data;
        return this;
    }

    @Override
    public final LivePlaybackRequestBuilder setChannelId(ChannelId channelId) {
        this.channelId = channelId;
        return this;
    }

    @Override
    public final LivePlaybackRequestBuilder setMetaDataRequest(GetPlaybackMetaDataRequestModel metaDataRequest) {
        this.metaDataRequest = metaDataRequest;
        return this;
    }

    @Override
    public final LivePlaybackRequestBuilder setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    /**
     * Has the same effect as setPlaybackData, but is typed to this class so buildEntitled stays
     * reachable at the end of a chain.
     */
    public final EntitledLivePlaybackBuilder withPlaybackData(PlaybackData data) {
        playbackData = data;
        return this;
    }

    public final EntitledLivePlaybackBuilder withChannelId(ChannelId channelId) {
        this.channelId = channelId;
        return this;
    }

    public final EntitledLivePlaybackBuilder withMetaData(GetPlaybackMetaDataRequestModel metaDataRequest) {
        this.metaDataRequest = metaDataRequest;
        return this;
    }

    /**
     * Stores the value as requestId, the same field setRequestId writes.
     */
    public final EntitledLivePlaybackBuilder withClientKey(String requestId) {
        this.requestId = requestId;
        return this;
    }

    /**
     * Never passes null parts on: each missing object becomes its EMPTY or NULL constant and each
     * missing string becomes empty through Nulls.orEmpty. accountId and deviceId are inherited
     * fields that this class never writes.
     */
    public final EntitledLivePlaybackByPlaybackDataRequestModel buildEntitled() {
        PlaybackData data = playbackData != null ? playbackData : PlaybackData.EMPTY;
        ChannelId channel = channelId != null ? channelId : ChannelId.NULL;
        GetPlaybackMetaDataRequestModel
                metaDataRequestModel =
                metaDataRequest != null ? metaDataRequest : GetPlaybackMetaDataRequestModel.EMPTY;
        String accountIdOrEmpty = Nulls.orEmpty(accountId);
        String deviceIdOrEmpty = Nulls.orEmpty(deviceId);
        String requestIdOrEmpty = Nulls.orEmpty(requestId);
        // Example: a limit of 0 yields the current session id, and a limit of 5 yields 5.
        int limitValue = limit == 0 ? SessionState.getCurrentId() : limit;
        return new EntitledLivePlaybackByPlaybackDataRequestModel(data, channel, metaDataRequestModel,
                                                                  accountIdOrEmpty, deviceIdOrEmpty, requestIdOrEmpty,
                                                                  limitValue);
    }

    /**
     * Delegates, so callers holding the base builder type also get the entitled model.
     */
    @Override
    public final LivePlaybackByPlaybackDataRequestModel build() {
        return buildEntitled();
    }
}
