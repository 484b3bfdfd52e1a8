package com.Prilano.OnDemand.domain.usecase.navigation.home.mychannels;

/**
 * One method per "My channels" request kind.
 */
public interface GetMyChannelsRequestVisitor<R> {
    R visitAiringChannels(GetMyChannelsAiringChannelsRequestModel requestModel);

    R visitAiringNowPrograms(GetMyChannelsAiringNowProgramsRequestModel requestModel);
}
