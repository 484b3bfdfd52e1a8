/*
 * Request for one channel. The id goes to the gateway and into every error message, while the name
 * is used only in the blackout message shared by the blacked-out and fast-forward responses.
 */
package com.Prilano.OnDemand.domain.usecase.channel.blackout;

public class SendLiveChannelBlackoutHeartbeatValidRequestModel
        extends SendLiveChannelBlackoutHeartbeatRequestModel {

    final String channelId;
    final String channelName;

    public SendLiveChannelBlackoutHeartbeatValidRequestModel(String channelId, String channelName) {
        this.channelId = channelId;
        this.channelName = channelName;
    }

    @Override
    final <T> T accept(SendLiveChannelBlackoutHeartbeatRequestVisitor<T> visitor) {
        return visitor.visitValid(this);
    }

    /**
     * Equal when both channel id and name match. The hash adds the two string hashes, so a null id
     * or name makes hashCode throw NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        return  obj != null && obj.getClass().isInstance(this)
                && this.channelId.equals(((SendLiveChannelBlackoutHeartbeatValidRequestModel) obj).channelId)
                && this.channelName.equals(((SendLiveChannelBlackoutHeartbeatValidRequestModel) obj).channelName);
    }

    @Override
    public int hashCode() {
        return channelId.hashCode() + channelName.hashCode();
    }
}
