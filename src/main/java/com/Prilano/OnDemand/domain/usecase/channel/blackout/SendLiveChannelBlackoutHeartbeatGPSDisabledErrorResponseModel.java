/*
 * Error response for a heartbeat stopped because location services are off. The use case fills it
 * with the GPS-disabled message for the channel, count "0" and reason "gps_disabled".
 */
package com.Prilano.OnDemand.domain.usecase.channel.blackout;

public class SendLiveChannelBlackoutHeartbeatGPSDisabledErrorResponseModel
        extends SendLiveChannelBlackoutHeartbeatErrorResponseModel {

    public SendLiveChannelBlackoutHeartbeatGPSDisabledErrorResponseModel(String message, String count, String reason) {
        super(message, count, reason);
    }

    @Override
    public final <R> R accept(SendLiveChannelBlackoutHeartbeatResponseVisitor<R> visitor) {
        return visitor.visitGpsDisabled(this);
    }

    /**
     * Repeats the parent's message-only, case-insensitive comparison after the runtime-class test,
     * casting obj to this class.
     */
    @Override
    public boolean equals(Object obj) {
        return obj != null
                && obj.getClass().isInstance(this)
                && this.message.equalsIgnoreCase(
                        ((SendLiveChannelBlackoutHeartbeatGPSDisabledErrorResponseModel) obj).message);
    }

    @Override
    public int hashCode() {
        return message.hashCode();
    }
}
