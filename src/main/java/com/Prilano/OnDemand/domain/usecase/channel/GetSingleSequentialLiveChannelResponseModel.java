/*
 * Base for responses holding exactly one channel. Subclasses expose and compare it, and hashing
 * uses it alone, so a null channel makes hashCode throw.
 */
package com.Prilano.OnDemand.domain.usecase.channel;

import com.Prilano.OnDemand.domain.usecase.channel.data.LiveChannelResponseModel;

abstract class GetSingleSequentialLiveChannelResponseModel extends GetSequentialLiveChannelsResponseModel {
    protected final LiveChannelResponseModel channel;

    GetSingleSequentialLiveChannelResponseModel(LiveChannelResponseModel channel) {
        this.channel = channel;
    }

    @Override
    public int hashCode() {
        return this.channel.hashCode();
    }
}
