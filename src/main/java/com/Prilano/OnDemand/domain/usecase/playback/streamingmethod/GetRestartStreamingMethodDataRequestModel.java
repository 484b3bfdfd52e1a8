/*
 * Request to restart a channel's stream. It holds only the channel id and is dispatched to
 * visitRestart.
 */
package com.Prilano.OnDemand.domain.usecase.playback.streamingmethod;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;

public class GetRestartStreamingMethodDataRequestModel extends GetStreamingMethodDataRequestModel {

    ChannelId channelId;

    public GetRestartStreamingMethodDataRequestModel(ChannelId channelId) {

        this.channelId = channelId;
    }

    @Override
    public final <T> T accept(StreamingMethodRequestVisitor<T> streamingMethodRequestVisitor) {

        return streamingMethodRequestVisitor.visitRestart(this);
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        // The base equals accepts any request model, so equality comes down to channelId, which
        // must be non-null here and in hashCode.
        if (!(o instanceof GetRestartStreamingMethodDataRequestModel) || !super.equals(o)) return false;

        GetRestartStreamingMethodDataRequestModel that = (GetRestartStreamingMethodDataRequestModel) o;

        return channelId.equals(that.channelId);
    }

    @Override
    public int hashCode() {

        // The base hash is 0, so the result equals channelId.hashCode().
        int result = super.hashCode();

        result = 31 * result + channelId.hashCode();

        return result;
    }
}
