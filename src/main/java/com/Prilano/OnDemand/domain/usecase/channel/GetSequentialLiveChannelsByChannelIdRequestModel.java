/*
 * Request to find sequential channels relative to the channel with a given id; it dispatches to
 * visitByChannelId, and both equality and hashing use only that id.
 */
package com.Prilano.OnDemand.domain.usecase.channel;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;

public class GetSequentialLiveChannelsByChannelIdRequestModel extends GetSequentialLiveChannelsRequestModel {
    /**
     * Package-private so visitors in this package read it directly; a null id makes hashCode throw
     * NullPointerException.
     */
    final ChannelId channelId;

    public GetSequentialLiveChannelsByChannelIdRequestModel(ChannelId channelId) {
        this.channelId = channelId;
    }

    /**
     * Not final, so the channel-number subclass can dispatch to its own visit method.
     */
    @Override
    public <R> R accept(GetSequentialLiveChannelsRequestVisitor<R> visitor) {
        return visitor.visitByChannelId(this);
    }

    @Override
    public boolean equals(Object other) {
        boolean result = false;
        if (other != null && other.getClass().isInstance(this)) {
            result = ((GetSequentialLiveChannelsByChannelIdRequestModel)other).channelId.equals(this.channelId);
        }

        return result;
    }

    @Override
    public int hashCode() {
        return this.channelId.hashCode();
    }
}
