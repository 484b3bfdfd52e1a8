package com.Prilano.OnDemand.domain.usecase.navigation.home.mychannels;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;
import java.util.Collections;

/**
 * A "My channels" result. EMPTY: no channel was found to show; ERROR: the channels could not be
 * loaded, so the rail keeps what it shows.
 */
public abstract class GetMyChannelsResponseModel extends ResponseModel {
    public static final GetMyChannelsResponseModel EMPTY = new GetMyChannelsAiringChannelsResponseModel(
            Collections.<MyChannelItem>emptyList(),
            new GetMyChannelsAiringNowProgramsRequestModel(Collections.<com.Prilano.OnDemand.domain.data.channel.LiveChannel>emptyList(), 0L),
            false);
    public static final GetMyChannelsResponseModel ERROR = new GetMyChannelsAiringNowProgramsResponseModel(
            Collections.<com.Prilano.OnDemand.domain.usecase.program.LivePlaybackRequestPair>emptyList(), false);


    public abstract <R> R accept(GetMyChannelsResponseVisitor<R> visitor);
}
