package com.Prilano.OnDemand.domain.usecase.navigation.home.mychannels;

/**
 * One method per "My channels" response kind. EMPTY arrives as an airing-channels response without
 * channels, ERROR as an airing-now response without programs.
 */
public interface GetMyChannelsResponseVisitor<R> {
    R visitAiringChannels(GetMyChannelsAiringChannelsResponseModel responseModel);

    R visitAiringNowPrograms(GetMyChannelsAiringNowProgramsResponseModel responseModel);
}
