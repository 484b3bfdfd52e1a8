/*
 * Builds the streaming-method use case. It takes the channels gateway from the app dependencies
 * and checks it with requireImplementation. It then wraps the gateway and the use-case locator in
 * the dependencies holder. The locator is later used to find the zip-code source.
 */
package com.Prilano.OnDemand.domain.usecase.playback.streamingmethod;

import com.Prilano.OnDemand.domain.usecase.channel.dependency.ChannelsGateway;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;

public final class StreamingMethodDataUseCaseProvider extends UseCaseProvider<StreamingMethodDataFetcher> {
    @Override
    protected final StreamingMethodDataFetcher create(AppDependencies appDependencies, UseCaseLocator useCaseLocator) {
        ChannelsGateway gateway = appDependencies.getChannelsGateway();
        requireImplementation(ChannelsGateway.class, gateway);

        StreamingMethodDataUseCaseImpl.StreamingMethodDataDependencies streamingMethodDataDependencies =
                new StreamingMethodDataUseCaseImpl.StreamingMethodDataDependencies(gateway, useCaseLocator);
        StreamingMethodDataUseCaseImpl useCase = new StreamingMethodDataUseCaseImpl(streamingMethodDataDependencies);
        return useCase;
    }
}
