/*
 * Answers a live-program-details request with one call to the channels gateway. It passes channel,
 * start, end and the details flag, but not the limit. Any failure or null result is collapsed into
 * the empty response, so callers get either a valid or an empty model.
 */
package com.Prilano.OnDemand.domain.usecase.program;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.playback.LiveProgramPlayback;
import com.Prilano.OnDemand.domain.usecase.channel.dependency.ChannelsGateway;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;

final class GetLiveProgramDetailsUseCaseImpl implements GetLiveProgramDetailsUseCase {
    private final GetLiveProgramDetailsDependencies dependencies;

    GetLiveProgramDetailsUseCaseImpl(GetLiveProgramDetailsDependencies getLiveActivityUseDetailsDependencies) {
        dependencies = getLiveActivityUseDetailsDependencies;
    }

    @Override
    public final GetLiveProgramDetailsResponseModel execute(GetLiveProgramDetailsRequestModel requestModel) {
        GetLiveProgramDetailsResponseModel responseModel = fetchProgramDetails(requestModel.channelId, requestModel.startTime, requestModel.endTime, requestModel.includeDetails);
        return responseModel;
    }

    private GetLiveProgramDetailsResponseModel fetchProgramDetails(ChannelId channelId, long startTime, long endTime, boolean includeDetails) {
        LiveProgramPlayback result;

        try {
            // Any exception from the gateway becomes the empty response, so callers cannot tell a
            // failure from a missing program.
            result = dependencies.channelsGateway.getProgramDetails(channelId, startTime, endTime, includeDetails);
        } catch (Exception e) {
            return GetLiveProgramDetailsResponseModel.empty;
        }

        // A null result from the gateway is treated the same as a failure.
        return result == null ? GetLiveProgramDetailsResponseModel.empty : new GetLiveProgramDetailsValidResponseModel(result);
    }

    final static class GetLiveProgramDetailsDependencies {
        final ChannelsGateway channelsGateway;
        private final UseCaseLocator provider;

        GetLiveProgramDetailsDependencies(ChannelsGateway channelsGateway, UseCaseLocator provider) {
            this.channelsGateway = channelsGateway;
            this.provider = provider;
        }
    }
}
