/*
 * Successful guide data result mapping each channel id to its sorted programs, alongside the
 * request; visiting it calls onValid with itself.
 */
package com.Prilano.OnDemand.domain.usecase.guide;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.playback.LiveProgramPlayback;

import java.util.List;
import java.util.Map;

public class GetGuideValidDataResponseModel extends GetGuideDataResponseModel {
 public Map<ChannelId, List<LiveProgramPlayback>> programsByChannel;

    GetGuideValidDataResponseModel(
            Map<ChannelId, List<LiveProgramPlayback>> programsByChannel,
            GetGuideDataRequestModel request) {

        super(request);
        this.programsByChannel = programsByChannel;
    }

    @Override
    public final <T> T accept(GetGuideDataResponseVisitor<T> visitor) {
        return visitor.onValid(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GetGuideValidDataResponseModel)) return false;
        // The request is compared first through the base class and then the program maps, so
        // results with equal maps but different requests are not equal.
        if (!super.equals(o)) return false;

        GetGuideValidDataResponseModel that = (GetGuideValidDataResponseModel) o;

        return programsByChannel.equals(that.programsByChannel);

    }

    @Override
    public int hashCode() {
        // The hash starts from the request hash and mixes in the map hash with 31, matching the
        // two things equals compares.
        int result = super.hashCode();
        result = 31 * result + programsByChannel.hashCode();
        return result;
    }
}
