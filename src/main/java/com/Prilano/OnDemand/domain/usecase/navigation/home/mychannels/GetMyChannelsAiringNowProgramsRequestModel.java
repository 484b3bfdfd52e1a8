/*
 * Names the channels and start time for the second "My channels" step. accept routes it to
 * visitAiringNowPrograms, and equality covers both fields. EMPTY carries an instance of this class
 * with an empty list and time 0.
 */
package com.Prilano.OnDemand.domain.usecase.navigation.home.mychannels;

import com.Prilano.OnDemand.domain.data.channel.LiveChannel;
import java.util.List;

/**
 * Asks what airs on the given channels at startTime (0 means now).
 */
public final class GetMyChannelsAiringNowProgramsRequestModel extends GetMyChannelsRequestModel {
    public final List<LiveChannel> channels;
    public final long startTime;

    public GetMyChannelsAiringNowProgramsRequestModel(List<LiveChannel> channels, long startTime) {
        this.channels = channels;
        this.startTime = startTime;
    }

    @Override
    public <R> R accept(GetMyChannelsRequestVisitor<R> visitor) {
        // Lets the handler branch on the request kind through the visitor.
        return visitor.visitAiringNowPrograms(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GetMyChannelsAiringNowProgramsRequestModel that = (GetMyChannelsAiringNowProgramsRequestModel) o;
        return (channels != null ? channels.equals(that.channels) : that.channels == null)
                && startTime == that.startTime;
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + (channels != null ? channels.hashCode() : 0);
        // For example, an empty list (hash 1) and startTime 0 give 31 * 1 + 0 = 31.
        result = 31 * result + (int) (startTime ^ (startTime >>> 32));
        return result;
    }
}
