/*
 * Successful entitlement result holding the live channels, their mapped items, a follow-up request
 * for airing-now programs and a hasMore flag; visitors reach it through visitValid.
 */
package com.Prilano.OnDemand.domain.usecase.entitlement;

import com.Prilano.OnDemand.domain.data.channel.linear.LinearChannel;
import com.Prilano.OnDemand.domain.usecase.ResponseModel;
import com.Prilano.OnDemand.domain.usecase.navigation.home.mychannels.EntitlementGetMyChannelsAiringNowProgramsRequestModel;
import com.Prilano.OnDemand.domain.usecase.navigation.home.mychannels.MyChannelItem;

import java.util.List;

public class EntitlementValidResponseModel extends ResponseModel implements EntitlementResponse
{
    /**
     * This field is public and non-final, so callers can replace it after construction; it takes
     * no part in equals or hashCode.
     */
    public  List<LinearChannel> liveChannels;
    private List<MyChannelItem> channels;
    private final EntitlementGetMyChannelsAiringNowProgramsRequestModel request;
    private final boolean hasMore;

    public EntitlementValidResponseModel( List<LinearChannel> liveChannels,
            List<MyChannelItem> channels,
                                          EntitlementGetMyChannelsAiringNowProgramsRequestModel request, boolean hasMore) {
        super();
        this.channels = channels;
        this.request = request;
        this.hasMore = hasMore;
        this.liveChannels = liveChannels;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EntitlementValidResponseModel that = (EntitlementValidResponseModel) o;

        // Compares hasMore, channels and request but not liveChannels, so two responses with
        // different live lists but equal items still match.
        if (hasMore != that.hasMore) return false;
        if (channels != null ? !channels.equals(that.channels) : that.channels != null)
            return false;
        return !(request != null ? !request.equals(that.request) : that.request != null);
    }

    @Override
    public int hashCode() {
        // Standard 31-based combine: with a channel hash of 2, a request hash of 3 and hasMore
        // true, the result is (2*31+3)*31+1 = 2016.
        int result = channels != null ? channels.hashCode() : 0;
        result = 31 * result + (request != null ? request.hashCode() : 0);
        result = 31 * result + (hasMore ? 1 : 0);
        return result;
    }

    @Override
    public final <R> R accept(EntitlementResponseVisitor<R> visitor) {
        return visitor.visitValid(this);
    }
}
