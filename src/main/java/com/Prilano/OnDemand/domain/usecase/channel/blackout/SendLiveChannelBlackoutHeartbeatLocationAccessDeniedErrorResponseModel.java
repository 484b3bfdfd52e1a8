/*
 * Error response for a heartbeat stopped because location permission was denied. The use case
 * builds it with the location-fetch failure message, count "0" and reason
 * "location_access_denied".
 */
package com.Prilano.OnDemand.domain.usecase.channel.blackout;

public class SendLiveChannelBlackoutHeartbeatLocationAccessDeniedErrorResponseModel
        extends SendLiveChannelBlackoutHeartbeatErrorResponseModel {

    public SendLiveChannelBlackoutHeartbeatLocationAccessDeniedErrorResponseModel(String message,
            String count,
            String reason) {
        super(message, count, reason);
    }

    @Override
    public final <R> R accept(SendLiveChannelBlackoutHeartbeatResponseVisitor<R> visitor) {
        return visitor.visitLocationAccessDenied(this);
    }

    /**
     * As in the parent, equality rests only on the message compared case-insensitively, and the
     * hash uses the message's case-sensitive hash.
     */
    @Override
    public boolean equals(Object obj) {
        return obj != null
                && obj.getClass().isInstance(this)
                && this.message.equalsIgnoreCase(
                        ((SendLiveChannelBlackoutHeartbeatLocationAccessDeniedErrorResponseModel) obj).message);
    }

    @Override
    public int hashCode() {
        return message.hashCode();
    }
}
