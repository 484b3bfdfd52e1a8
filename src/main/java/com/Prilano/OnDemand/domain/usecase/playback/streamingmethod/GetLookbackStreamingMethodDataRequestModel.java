/*
 * Request for lookback streaming data for one channel between startTime and endTime, dispatched to
 * visitLookback.
 */
package com.Prilano.OnDemand.domain.usecase.playback.streamingmethod;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;

public class GetLookbackStreamingMethodDataRequestModel extends GetStreamingMethodDataRequestModel {

    public final long endTime;
    ChannelId channelId;
    public final long startTime;

    public GetLookbackStreamingMethodDataRequestModel(ChannelId channelId, long startTime, long endTime) {

        this.channelId = channelId;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final <T> T accept(StreamingMethodRequestVisitor<T> streamingMethodRequestVisitor) {

        return streamingMethodRequestVisitor.visitLookback(this);
    }

    @Override public boolean equals(Object o) {

        if (this == o) return true;
        if (!(o instanceof GetLookbackStreamingMethodDataRequestModel)) return false;
        // The base equals accepts any request model, so the field comparison below decides.
        // channelId is dereferenced here and in hashCode, so it must not be null.
        if (!super.equals(o)) return false;

        GetLookbackStreamingMethodDataRequestModel that = (GetLookbackStreamingMethodDataRequestModel) o;

        return channelId.equals(that.channelId) && startTime == that.startTime && endTime == that.endTime;
    }

    @Override public int hashCode() {

        int result = super.hashCode();
        result = 31 * result + channelId.hashCode();
        // Each long folds to an int as its high 32 bits XOR its low 32 bits; for example,
        // startTime 1000 gives 1000 because its high bits are zero.
        result = 31 * result + (int) (startTime ^ (startTime >>> 32));
        result = 31 * result + (int) (endTime ^ (endTime >>> 32));
        return result;
    }
}
