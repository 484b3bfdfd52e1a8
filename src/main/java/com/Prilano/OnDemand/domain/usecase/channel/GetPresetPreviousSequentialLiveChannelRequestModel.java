/*
 * Request for the channel before a known one, carrying that channel already mapped as a response
 * model; visitors receive it through visitPresetPrevious.
 */
package com.Prilano.OnDemand.domain.usecase.channel;

import com.Prilano.OnDemand.domain.usecase.channel.data.LiveChannelResponseModel;

public class GetPresetPreviousSequentialLiveChannelRequestModel extends GetPresetSingleSequentialLiveChannelRequestModel {

    public GetPresetPreviousSequentialLiveChannelRequestModel(LiveChannelResponseModel channel) {
        super(channel);
    }

    public final LiveChannelResponseModel getLiveChannel() {
        return this.channel;
    }

    @Override
    public final <R> R accept(GetSequentialLiveChannelsRequestVisitor<R> visitor) {
        return visitor.visitPresetPrevious(this);
    }

    @Override
    public boolean equals(Object other) {
        boolean result = false;
        // The class test accepts other when this object is an instance of other's runtime class;
        // then only the carried channels are compared, matching the inherited hashCode.
        if (other != null && other.getClass().isInstance(this)) {
            result = ((GetPresetPreviousSequentialLiveChannelRequestModel)other).channel.equals(this.channel);
        }

        return result;
    }
}
