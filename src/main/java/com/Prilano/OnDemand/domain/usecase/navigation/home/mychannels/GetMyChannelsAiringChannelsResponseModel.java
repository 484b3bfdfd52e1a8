/*
 * Pairs the channels chosen for the rail with the request for the second step, which asks what
 * airs on them. Visitors receive it through visitAiringChannels. GetMyChannelsResponseModel.EMPTY
 * is an instance of this class with an empty list, a programs request for no channels at time 0,
 * and hasMore false, so any response with those values equals EMPTY.
 */
package com.Prilano.OnDemand.domain.usecase.navigation.home.mychannels;

import java.util.List;

/**
 * The channels of the rail and the request for what airs on them. hasMore is set for a request
 * for a later time, whose channels are not shown yet.
 */
public final class GetMyChannelsAiringChannelsResponseModel extends GetMyChannelsResponseModel {
    public final List<MyChannelItem> channels;
    /**
     * The caller passes this back to the handler to fetch the programs for the same channels.
     */
    public final GetMyChannelsAiringNowProgramsRequestModel programsRequest;
    public final boolean hasMore;

    public GetMyChannelsAiringChannelsResponseModel(List<MyChannelItem> channels, GetMyChannelsAiringNowProgramsRequestModel programsRequest, boolean hasMore) {
        this.channels = channels;
        this.programsRequest = programsRequest;
        this.hasMore = hasMore;
    }

    @Override
    public <R> R accept(GetMyChannelsResponseVisitor<R> visitor) {
        return visitor.visitAiringChannels(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GetMyChannelsAiringChannelsResponseModel that = (GetMyChannelsAiringChannelsResponseModel) o;
        // The nested request is compared by its own equals, so channel lists and start times must
        // both match.
        return (channels != null ? channels.equals(that.channels) : that.channels == null)
                && (programsRequest != null ? programsRequest.equals(that.programsRequest) : that.programsRequest == null)
                && hasMore == that.hasMore;
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + (channels != null ? channels.hashCode() : 0);
        result = 31 * result + (programsRequest != null ? programsRequest.hashCode() : 0);
        result = 31 * result + (hasMore ? 1 : 0);
        return result;
    }
}
