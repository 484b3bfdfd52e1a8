/*
 * Marker response for a heartbeat that found neither a blackout nor a required fast-forward. It
 * holds no data.
 */
package com.Prilano.OnDemand.domain.usecase.channel.blackout;

public class SendLiveChannelBlackoutHeartbeatChannelNotBlackedOutResponseModel
        extends SendLiveChannelBlackoutHeartbeatResponseModel {

    @Override
    public final <R> R accept(SendLiveChannelBlackoutHeartbeatResponseVisitor<R> visitor) {
        return visitor.visitNotBlackedOut();
    }

    /**
     * Any instance of a matching class counts as equal, which the constant hashCode of 0 agrees
     * with.
     */
    @Override
    public boolean equals(Object obj) {
        return obj != null && obj.getClass().isInstance(this);
    }

    @Override
    public int hashCode() {
        return 0;
    }
}
