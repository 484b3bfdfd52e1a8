/*
 * Variant of the by-id request that also carries a channel number. It dispatches to
 * visitByChannelNumber and, unlike its parent, bases equality and hashing on the number alone.
 */
package com.Prilano.OnDemand.domain.usecase.channel;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;

public class GetSequentialLiveChannelsByChannelNumberRequestModel extends GetSequentialLiveChannelsByChannelIdRequestModel {
    final int channelNumber;

    /**
     * A channelId is still required, because the inherited field uses it.
     */
    public GetSequentialLiveChannelsByChannelNumberRequestModel(ChannelId channelId, int channelNumber) {
        super(channelId);
        this.channelNumber = channelNumber;
    }

    @Override
    public final <R> R accept(GetSequentialLiveChannelsRequestVisitor<R> visitor) {
        return visitor.visitByChannelNumber(this);
    }

    @Override
    public boolean equals(Object other) {
        boolean result = false;
        // Two requests with channel number 5 but different ids are equal here; the instanceof
        // check also makes null compare unequal.
        if (other instanceof GetSequentialLiveChannelsByChannelNumberRequestModel && other.getClass().isInstance(this)) {
            result = this.channelNumber == ((GetSequentialLiveChannelsByChannelNumberRequestModel)other).channelNumber;
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Only channelNumber is hashed, matching equals.
        return this.channelNumber;
    }
}
