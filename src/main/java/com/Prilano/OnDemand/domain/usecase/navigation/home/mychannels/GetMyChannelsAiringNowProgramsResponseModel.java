/*
 * Carries the programs airing on the rail's channels and a hasMore flag, and is sent to
 * visitAiringNowPrograms. GetMyChannelsResponseModel.ERROR is an instance of this class with an
 * empty list and hasMore false. Because equals compares the class, the list contents and the flag,
 * any response with no programs and hasMore false equals ERROR.
 */
package com.Prilano.OnDemand.domain.usecase.navigation.home.mychannels;

import com.Prilano.OnDemand.domain.usecase.program.LivePlaybackRequestPair;
import java.util.List;

/**
 * What airs on the rail's channels, one program per channel in the rail's order. hasMore is set
 * for a request for a later time.
 */
public final class GetMyChannelsAiringNowProgramsResponseModel extends GetMyChannelsResponseModel {
    public final List<LivePlaybackRequestPair> programs;
    public final boolean hasMore;

    public GetMyChannelsAiringNowProgramsResponseModel(List<LivePlaybackRequestPair> programs, boolean hasMore) {
        this.programs = programs;
        this.hasMore = hasMore;
    }

    @Override
    public <R> R accept(GetMyChannelsResponseVisitor<R> visitor) {
        return visitor.visitAiringNowPrograms(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GetMyChannelsAiringNowProgramsResponseModel that = (GetMyChannelsAiringNowProgramsResponseModel) o;
        // List equality is by element, in order, so the same programs in a different order are
        // unequal.
        return (programs != null ? programs.equals(that.programs) : that.programs == null)
                && hasMore == that.hasMore;
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + (programs != null ? programs.hashCode() : 0);
        result = 31 * result + (hasMore ? 1 : 0);
        return result;
    }
}
