/*
 * Response for a heartbeat whose gateway result held a blackout entry. It carries the blackout
 * message, the blackout count as a string and the streaming-method label as its reason.
 */
package com.Prilano.OnDemand.domain.usecase.channel.blackout;

public class SendLiveChannelBlackoutHeartbeatChannelBlackedOutResponseModel
        extends SendLiveChannelBlackoutHeartbeatErrorResponseModel {

    public SendLiveChannelBlackoutHeartbeatChannelBlackedOutResponseModel(String message, String count, String reason) {
        super(message, count, reason);
    }

    @Override
    public final <R> R accept(SendLiveChannelBlackoutHeartbeatResponseVisitor<R> visitor) {
        return visitor.visitChannelBlackedOut(this);
    }

    /**
     * Adds the class test to the parent's case-insensitive message check. The constant hashCode of
     * 0 fits any equality rule.
     */
    @Override
    public boolean equals(Object obj) {
        return obj != null && obj.getClass().isInstance(this) && super.equals(obj);
    }

    @Override
    public int hashCode() {
        return 0;
    }
}
