/*
 * Base for preset requests that hold exactly one already-mapped channel, which subclasses expose
 * and compare.
 */
package com.Prilano.OnDemand.domain.usecase.channel;

import com.Prilano.OnDemand.domain.usecase.channel.data.LiveChannelResponseModel;

abstract class GetPresetSingleSequentialLiveChannelRequestModel extends GetSequentialLiveChannelsRequestModel {
    protected final LiveChannelResponseModel channel;

    GetPresetSingleSequentialLiveChannelRequestModel(LiveChannelResponseModel channel) {
        this.channel = channel;
    }

    @Override
    public int hashCode() {
        // Hashing uses the channel alone; a null channel makes this throw NullPointerException.
        return this.channel.hashCode();
    }
}
