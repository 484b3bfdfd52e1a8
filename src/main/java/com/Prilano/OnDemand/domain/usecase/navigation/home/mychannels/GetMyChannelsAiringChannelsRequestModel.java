/*
 * Holds the filter, start time and page size for the first "My channels" step, which picks the
 * rail's channels. A handler reaches it through accept, which routes to visitAiringChannels.
 * Equality covers all three fields.
 */
package com.Prilano.OnDemand.domain.usecase.navigation.home.mychannels;

/**
 * Asks for the channels of the rail: ranked from history, favorites and the container channelFilter,
 * at most pageSize of them, for the programs airing at startTime (0 means now).
 */
public final class GetMyChannelsAiringChannelsRequestModel extends GetMyChannelsRequestModel {
    public final String channelFilter;
    public final long startTime;
    public final int pageSize;

    public GetMyChannelsAiringChannelsRequestModel(String channelFilter, long startTime, int pageSize) {
        this.channelFilter = channelFilter;
        this.startTime = startTime;
        this.pageSize = pageSize;
    }

    @Override
    public <R> R accept(GetMyChannelsRequestVisitor<R> visitor) {
        // Double dispatch: the visitor learns the concrete request kind without instanceof checks.
        return visitor.visitAiringChannels(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GetMyChannelsAiringChannelsRequestModel that = (GetMyChannelsAiringChannelsRequestModel) o;
        return (channelFilter != null ? channelFilter.equals(that.channelFilter) : that.channelFilter == null)
                && startTime == that.startTime
                && pageSize == that.pageSize;
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + (channelFilter != null ? channelFilter.hashCode() : 0);
        // Hashes startTime by XOR of its halves, so startTime 0 ("now") contributes 0. With
        // channelFilter null, startTime 0 and pageSize 10, the result is 31 * 0 + 10 = 10.
        result = 31 * result + (int) (startTime ^ (startTime >>> 32));
        result = 31 * result + pageSize;
        return result;
    }
}
