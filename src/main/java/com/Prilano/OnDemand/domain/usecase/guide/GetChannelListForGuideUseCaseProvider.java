/*
 * Factory that assembles ChannelListForGuideUseCaseImpl. create pulls each collaborator from
 * AppDependencies and passes it to requireImplementation with its expected type. It then bundles
 * the channels gateway, the locator, the image URL factory, channel settings and the login gateway
 * into a dependencies holder for the new use case. The metadata provider goes through the same
 * check but is not stored.
 */
package com.Prilano.OnDemand.domain.usecase.guide;

import com.Prilano.OnDemand.domain.MetaDataAppProvider;
import com.Prilano.OnDemand.domain.settings.ChannelSettings;
import com.Prilano.OnDemand.domain.service.ImageURLProviderFactory;
import com.Prilano.OnDemand.domain.usecase.channel.dependency.ChannelsGateway;
import com.Prilano.OnDemand.domain.usecase.login.LoginGateway;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;

public final class GetChannelListForGuideUseCaseProvider extends UseCaseProvider {

    @Override
    protected final Object create(AppDependencies appDependencies, UseCaseLocator useCaseProvider) {

        ChannelsGateway channelsGateway = appDependencies.getChannelsGateway();
        requireImplementation(ChannelsGateway.class, channelsGateway);

        ImageURLProviderFactory imageUrlProviderGateway = appDependencies.getImageURLProviderGateway();
        requireImplementation(ImageURLProviderFactory.class, imageUrlProviderGateway);

        ChannelSettings channelSetting = appDependencies.getChannelSettings();
        requireImplementation(ChannelSettings.class, channelSetting);

        requireImplementation(MetaDataAppProvider.class, appDependencies.getMetaDataAppProvider());

        LoginGateway umsGateway = appDependencies.getUMSGateway();
        requireImplementation(LoginGateway.class, umsGateway);

        // The locator given to create is the one the use case later uses to locate
        // GetAllFavoritesUseCase.
        ChannelListForGuideUseCaseImpl.ChannelListForGuideDependencies dependencies =
                new ChannelListForGuideUseCaseImpl.ChannelListForGuideDependencies(channelsGateway, useCaseProvider, imageUrlProviderGateway, channelSetting, umsGateway);

        return new ChannelListForGuideUseCaseImpl(dependencies);
    }
}
