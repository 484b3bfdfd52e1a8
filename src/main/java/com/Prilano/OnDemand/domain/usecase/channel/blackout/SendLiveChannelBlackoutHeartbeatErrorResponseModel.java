/*
 * Base for error responses carrying a display message, a count string and a reason. Each subclass
 * chooses which visitor callback receives it.
 */
package com.Prilano.OnDemand.domain.usecase.channel.blackout;

public abstract class SendLiveChannelBlackoutHeartbeatErrorResponseModel
        extends SendLiveChannelBlackoutHeartbeatResponseModel {

    public final String message;
    public final String count;
    private final String reason;

    public SendLiveChannelBlackoutHeartbeatErrorResponseModel(String message, String count, String reason) {
        this.message = message;
        this.count = count;
        this.reason = reason;
    }

    /**
     * Turns a null reason into an empty string, so callers need no null check.
     */
    public final String getReason() {
        return reason != null ? reason : "";
    }

    /**
     * Equality looks only at the message, ignoring case, and count and reason play no part. A null
     * message on this object throws NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        return obj != null
                && obj.getClass().isInstance(this)
                && this.message.equalsIgnoreCase(((SendLiveChannelBlackoutHeartbeatErrorResponseModel) obj).message);
    }

    @Override
    public int hashCode() {
        return message.hashCode();
    }
}
