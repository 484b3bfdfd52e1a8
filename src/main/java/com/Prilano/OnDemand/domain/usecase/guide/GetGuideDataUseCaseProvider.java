/*
 * Factory for GetGuideDataUseCaseImpl. create passes the channels gateway, the image URL provider
 * factory and the channel settings to requireImplementation. It then wraps the channels gateway
 * and the given locator in a dependencies holder for the new use case. The image factory and the
 * settings are checked but not passed along.
 */
package com.Prilano.OnDemand.domain.usecase.guide;

import com.Prilano.OnDemand.domain.settings.ChannelSettings;
import com.Prilano.OnDemand.domain.service.ImageURLProviderFactory;
import com.Prilano.OnDemand.domain.usecase.channel.dependency.ChannelsGateway;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;

public final class GetGuideDataUseCaseProvider extends UseCaseProvider {

    @Override
    protected final Object create(AppDependencies appDependencies, UseCaseLocator useCaseProvider) {

        ChannelsGateway channelsGateway = appDependencies.getChannelsGateway();
        requireImplementation(ChannelsGateway.class, channelsGateway);

        requireImplementation(ImageURLProviderFactory.class, appDependencies.getImageURLProviderGateway());

        requireImplementation(ChannelSettings.class, appDependencies.getChannelSettings());

        GetGuideDataUseCaseImpl.GetGuideDataDependencies dependencies = new GetGuideDataUseCaseImpl.GetGuideDataDependencies(channelsGateway, useCaseProvider);
        return new GetGuideDataUseCaseImpl(dependencies);
    }
}
