/*
 * Request for guide programs covering a list of channels between a start and an end time. The use
 * case compares these long bounds with System.currentTimeMillis().
 */
package com.Prilano.OnDemand.domain.usecase.guide;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.usecase.RequestModel;

import java.util.List;

public class GetGuideDataRequestModel extends RequestModel {

    public final List<ChannelId> channelIds;

    public final long startTime;

    public final long endTime;

    public GetGuideDataRequestModel(List<ChannelId> channelIds, long startTime, long endTime) {
        this.channelIds = channelIds;
        this.startTime = startTime;
        this.endTime = endTime;
    }
    @Override

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GetGuideDataRequestModel)) return false;

        GetGuideDataRequestModel that = (GetGuideDataRequestModel) o;

        // Equality compares both times and the channel id list element by element, in order.
        return startTime == that.startTime
                && endTime == that.endTime
                && (channelIds.equals(that.channelIds));
    }

    @Override
    public int hashCode() {
        int result = channelIds.hashCode();
        // Each long is folded into an int by XORing its high and low 32 bits. For 2^32 + 5 the
        // high half is 1, the XOR gives 2^32 + 4, and the int cast keeps 4.
        result = 31 * result + (int) (startTime ^ (startTime >>> 32));
        result = 31 * result + (int) (endTime ^ (endTime >>> 32));
        return result;
    }
}
