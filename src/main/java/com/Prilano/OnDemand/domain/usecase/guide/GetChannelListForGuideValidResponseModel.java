/*
 * Successful guide channel list result holding the guide entries and the last played channel id;
 * visiting it calls onValid with itself.
 */
package com.Prilano.OnDemand.domain.usecase.guide;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.usecase.ResponseModel;
import com.Prilano.OnDemand.domain.usecase.guide.data.GuideChannelResponseModel;

import java.util.List;

public class GetChannelListForGuideValidResponseModel extends ResponseModel implements ChannelListForGuideResponse {

    public List<GuideChannelResponseModel> channels;

    public ChannelId lastPlayedChannelId;

    /**
     * Package-private, so only code in this package builds valid results; the list is stored as
     * given.
     */
    GetChannelListForGuideValidResponseModel(List<GuideChannelResponseModel> channels, ChannelId lastPlayedChannelId) {
        this.channels = channels;
        this.lastPlayedChannelId = lastPlayedChannelId;
    }

    @Override
    public final <T> T accept(ChannelListForGuideResponseVisitor<T> visitor) {
        return visitor.onValid(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GetChannelListForGuideValidResponseModel)) return false;

        GetChannelListForGuideValidResponseModel that = (GetChannelListForGuideValidResponseModel) o;

        // Equal only when both the channel lists and the last played ids are equal. hashCode
        // combines the same two fields with the usual 31 multiplier, which keeps it consistent
        // with equals.
        return channels.equals(that.channels) && lastPlayedChannelId.equals(that.lastPlayedChannelId);
    }

    @Override
    public int hashCode() {
        int result = channels.hashCode();
        result = 31 * result + lastPlayedChannelId.hashCode();
        return result;
    }
}
