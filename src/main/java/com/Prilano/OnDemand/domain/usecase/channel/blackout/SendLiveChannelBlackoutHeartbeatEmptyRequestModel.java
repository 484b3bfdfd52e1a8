/*
 * Request with no channel, dispatched to visitEmpty. The use case answers it with the empty
 * response and makes no location lookup or gateway call.
 */
package com.Prilano.OnDemand.domain.usecase.channel.blackout;

public class SendLiveChannelBlackoutHeartbeatEmptyRequestModel extends SendLiveChannelBlackoutHeartbeatRequestModel {

    @Override
    final <T> T accept(SendLiveChannelBlackoutHeartbeatRequestVisitor<T> visitor) {
        return visitor.visitEmpty();
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && obj.getClass().isInstance(this);
    }

    @Override
    public int hashCode() {
        return 0;
    }
}
