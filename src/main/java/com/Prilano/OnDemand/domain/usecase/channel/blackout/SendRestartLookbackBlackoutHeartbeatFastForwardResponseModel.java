/*
 * Response telling the player to jump ahead. The offset is the gateway's fast-forward value, and
 * the use case sets the message to the blackout message and the reason to "blackout".
 */
package com.Prilano.OnDemand.domain.usecase.channel.blackout;

public class SendRestartLookbackBlackoutHeartbeatFastForwardResponseModel
        extends SendLiveChannelBlackoutHeartbeatResponseModel {

    private final long offset;
    public final String message;
    public final String reason;

    SendRestartLookbackBlackoutHeartbeatFastForwardResponseModel(long offset, String message, String reason) {
        this.offset = offset;
        this.message = message;
        this.reason = reason;
    }

    @Override
    public final <R> R accept(SendLiveChannelBlackoutHeartbeatResponseVisitor<R> visitor) {
        return visitor.visitFastForward(this);
    }

    /**
     * Only the offset counts toward equality. The hash XORs the long's high and low 32 bits, so
     * offset 120 hashes to 120.
     */
    @Override
    public boolean equals(Object obj) {
        return  obj != null && obj.getClass().isInstance(this)
                && this.offset == ((SendRestartLookbackBlackoutHeartbeatFastForwardResponseModel) obj).offset;
    }

    @Override
    public int hashCode() {
        return (int ) (this.offset ^ (this.offset >>> 32));
    }
}
