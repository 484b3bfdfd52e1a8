/*
 * Response carrying the single channel found before the requested one. Visitors receive it through
 * visitPrevious, and equality, like the inherited hash, depends only on that channel.
 */
package com.Prilano.OnDemand.domain.usecase.channel;

import com.Prilano.OnDemand.domain.usecase.channel.data.LiveChannelResponseModel;

public class GetPreviousSequentialLiveChannelResponseModel extends GetSingleSequentialLiveChannelResponseModel {
    /**
     * Package-private, so only code in this package creates these responses.
     */
    GetPreviousSequentialLiveChannelResponseModel(LiveChannelResponseModel channel) {
        super(channel);
    }

    public final LiveChannelResponseModel getLiveChannel() {
        return this.channel;
    }

    @Override
    public final <R> R accept(GetSequentialLiveChannelsResponseVisitor<R> visitor) {
        return visitor.visitPrevious(this);
    }

    @Override
    public boolean equals(Object other) {
        boolean result = false;
        if (other != null && other.getClass().isInstance(this)) {
            GetPreviousSequentialLiveChannelResponseModel otherResp = (GetPreviousSequentialLiveChannelResponseModel)other;
            result = otherResp.channel.equals(this.channel);
        }

        return result;
    }
}
