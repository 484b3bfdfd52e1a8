/*
 * Builds a MyChannelsInteractor from the app's dependencies. Each collaborator is fetched and
 * passed, together with its class, to requireImplementation before anything is wired. The checked
 * gateways and settings, along with the locator received here, go into a MyChannelsDependencies
 * bundle, and the locator becomes the dataProvider that ContainerItemsLoader uses to find its
 * ZipCodeSource.
 */
package com.Prilano.OnDemand.domain.usecase.navigation.home.mychannels;

import com.Prilano.OnDemand.domain.MetaDataAppProvider;
import com.Prilano.OnDemand.domain.settings.ChannelSettings;
import com.Prilano.OnDemand.domain.usecase.channel.dependency.ChannelsGateway;
import com.Prilano.OnDemand.domain.usecase.container.gateway.ContainerGateway;
import com.Prilano.OnDemand.domain.usecase.favorites.api.FavoritesGateway;
import com.Prilano.OnDemand.domain.usecase.history.gateway.HistoryGateway;
import com.Prilano.OnDemand.domain.usecase.login.LoginGateway;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;
import com.Prilano.OnDemand.domain.service.ImageURLProviderFactory;

public final class MyChannelsInteractorFactory extends UseCaseProvider<GetMyChannelsHandler> {
    @Override
    protected final MyChannelsInteractor create(AppDependencies dependencies, UseCaseLocator dataProvider) {
        // cls is reused for each check and always paired with the value fetched on the next line.
        Class cls = ChannelsGateway.class;
        ChannelsGateway channelsGateway = dependencies.getChannelsGateway();
        requireImplementation(cls, channelsGateway);
        cls = HistoryGateway.class;
        HistoryGateway historyGateway = dependencies.getHistoryGateway();
        requireImplementation(cls, historyGateway);
        cls = FavoritesGateway.class;
        FavoritesGateway favoritesGateway = dependencies.getFavoritesGateway();
        requireImplementation(cls, favoritesGateway);
        cls = ContainerGateway.class;
        ContainerGateway containerGateway = dependencies.getContainerGateway();
        requireImplementation(cls, containerGateway);
        cls = ImageURLProviderFactory.class;
        ImageURLProviderFactory imageURLProviderGateway = dependencies.getImageURLProviderGateway();
        requireImplementation(cls, imageURLProviderGateway);
        cls = ChannelSettings.class;
        ChannelSettings channelSettings = dependencies.getChannelSettings();
        requireImplementation(cls, channelSettings);
        cls = MetaDataAppProvider.class;
        MetaDataAppProvider appMetaDataProvider = dependencies.getMetaDataAppProvider();
        requireImplementation(cls, appMetaDataProvider);
        cls = LoginGateway.class;
        // The login gateway is the one supplied by getUMSGateway.
        LoginGateway umsGateway = dependencies.getUMSGateway();
        requireImplementation(cls, umsGateway);
        // The constructor order differs from the fetch order: channels, history, favorites,
        // container, image factory, settings, locator, login.
        return new MyChannelsInteractor(new MyChannelsInteractor.MyChannelsDependencies(channelsGateway, historyGateway, favoritesGateway, containerGateway, imageURLProviderGateway, channelSettings, dataProvider, umsGateway));
    }
}
