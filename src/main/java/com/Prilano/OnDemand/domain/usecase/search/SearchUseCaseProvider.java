/*
 * Builds the search use case from the application dependencies. It fetches the search gateway,
 * image URL provider factory, channels gateway and settings, checking each with
 * requireImplementation. It then bundles them with the use-case locator into the dependencies
 * object passed to the implementation.
 */
package com.Prilano.OnDemand.domain.usecase.search;

import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.service.ImageURLProviderFactory;
import com.Prilano.OnDemand.domain.usecase.channel.dependency.ChannelsGateway;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;

public final class SearchUseCaseProvider extends UseCaseProvider {

    @Override
    protected final Object create(AppDependencies appDependencies, UseCaseLocator useCaseLocator) {

        SearchGateway searchGateway = appDependencies.getSearchGateway();
        // Each check sits right after its fetch, so the checks run in the order gateway, image
        // factory, channels, settings.
        requireImplementation(SearchGateway.class, searchGateway);
        ImageURLProviderFactory imageURLProviderGateway = appDependencies.getImageURLProviderGateway();
        requireImplementation(ImageURLProviderFactory.class, imageURLProviderGateway);
        ChannelsGateway channelsGateway = appDependencies.getChannelsGateway();
        requireImplementation(ChannelsGateway.class, channelsGateway);
        UmsSettings umsSettings = appDependencies.getUMSSettings();
        requireImplementation(UmsSettings.class, umsSettings);

        SearchUseCaseImpl.SearchDependencies searchDependencies = new SearchUseCaseImpl.SearchDependencies(searchGateway, imageURLProviderGateway, useCaseLocator, channelsGateway, umsSettings);

        return new SearchUseCaseImpl(searchDependencies);
    }
}
