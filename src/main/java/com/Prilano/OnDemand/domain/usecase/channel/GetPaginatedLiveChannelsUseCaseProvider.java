/*
 * Builds a GetPaginatedLiveChannelsUseCase from the app dependencies. The channels gateway and
 * then the image URL provider factory are each fetched and passed to requireImplementation with
 * their interface class. Both are then packed with the locator into the dependency holder. The
 * factory is needed at construction time, because the use case builds its mapper from it.
 */
package com.Prilano.OnDemand.domain.usecase.channel;

import com.Prilano.OnDemand.domain.service.ImageURLProviderFactory;
import com.Prilano.OnDemand.domain.usecase.channel.dependency.ChannelsGateway;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;

public final class GetPaginatedLiveChannelsUseCaseProvider extends UseCaseProvider {
    @Override
    protected final Object create(AppDependencies dependencies, UseCaseLocator providerContext) {
        Class<ChannelsGateway> channelsGatewayClass = ChannelsGateway.class;
        ChannelsGateway channelsGateway = dependencies.getChannelsGateway();
        requireImplementation(channelsGatewayClass, channelsGateway);
        // The second collaborator goes through the same check as the gateway before anything is
        // built.
        Class<ImageURLProviderFactory> imageUrlProviderFactoryClass = ImageURLProviderFactory.class;
        ImageURLProviderFactory imageURLProviderFactory = dependencies.getImageURLProviderGateway();
        requireImplementation(imageUrlProviderFactoryClass, imageURLProviderFactory);
        GetPaginatedLiveChannelsUseCase.GetPaginatedLiveChannelsDependencies useCaseDependencies = new GetPaginatedLiveChannelsUseCase.GetPaginatedLiveChannelsDependencies(channelsGateway, imageURLProviderFactory, providerContext);
        GetPaginatedLiveChannelsUseCase useCase = new GetPaginatedLiveChannelsUseCase(useCaseDependencies);
        return useCase;
    }
}
