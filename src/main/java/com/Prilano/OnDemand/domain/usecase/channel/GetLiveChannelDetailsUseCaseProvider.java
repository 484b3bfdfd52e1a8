/*
 * Builds a GetLiveChannelDetailsUseCaseImpl from the app-wide dependencies. It fetches the
 * channels gateway and passes it to requireImplementation with its interface class, then wraps it
 * with the locator in the use case's dependency holder.
 */
package com.Prilano.OnDemand.domain.usecase.channel;

import com.Prilano.OnDemand.domain.usecase.channel.dependency.ChannelsGateway;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;

public final class GetLiveChannelDetailsUseCaseProvider extends UseCaseProvider {
    @Override
    protected final Object create(AppDependencies dependencies, UseCaseLocator providerContext) {
        Class<ChannelsGateway> channelsGatewayClass = ChannelsGateway.class;
        ChannelsGateway channelsGateway = dependencies.getChannelsGateway();
        // The check runs before the holder and the use case are built.
        requireImplementation(channelsGatewayClass, channelsGateway);
        GetLiveChannelDetailsUseCaseImpl.GetLiveChannelDetailsDependencies useCaseDependencies = new GetLiveChannelDetailsUseCaseImpl.GetLiveChannelDetailsDependencies(channelsGateway, providerContext);
        GetLiveChannelDetailsUseCaseImpl useCase = new GetLiveChannelDetailsUseCaseImpl(useCaseDependencies);
        return useCase;
    }
}
