/*
 * Data-free reply to an empty request. The package-private constructor keeps creation inside this
 * package, where the base class builds the shared EMPTY constant from it.
 */
package com.Prilano.OnDemand.domain.usecase.channel.blackout;

public class SendLiveChannelBlackoutHeartbeatEmptyResponseModel extends SendLiveChannelBlackoutHeartbeatResponseModel {

    SendLiveChannelBlackoutHeartbeatEmptyResponseModel() { }

    @Override
    public final <R> R accept(SendLiveChannelBlackoutHeartbeatResponseVisitor<R> visitor) {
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
