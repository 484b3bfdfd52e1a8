/*
 * Builds a ContainerItemsUseCaseImpl from app-wide dependencies. create takes the container
 * gateway, image URL factory, channels gateway and metadata provider from AppDependencies and
 * passes each, with its interface class, to requireImplementation. It then bundles three of them
 * with the locator into ContainerUseCaseDependencies.
 */
package com.Prilano.OnDemand.domain.usecase.container;

import com.Prilano.OnDemand.domain.MetaDataAppProvider;
import com.Prilano.OnDemand.domain.service.ImageURLProviderFactory;
import com.Prilano.OnDemand.domain.usecase.channel.dependency.ChannelsGateway;
import com.Prilano.OnDemand.domain.usecase.container.gateway.ContainerGateway;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;

final public class ContainerItemsUseCaseProvider extends UseCaseProvider {




    /**
     * The metadata provider is checked like the others but is not placed in the dependencies
     * bundle; the locator becomes the bundle's providerContext.
     */
    @Override
    protected Object create(AppDependencies appProvider, UseCaseLocator locator) {
        Class<ContainerGateway> containerGatewayClass = ContainerGateway.class;
        ContainerGateway containerGateway = appProvider.getContainerGateway();
        requireImplementation(containerGatewayClass, containerGateway);

        Class<ImageURLProviderFactory> imageUrlProviderGatewayClass = ImageURLProviderFactory.class;
        ImageURLProviderFactory imageUrlProviderGateway = appProvider.getImageURLProviderGateway();
        requireImplementation(imageUrlProviderGatewayClass, imageUrlProviderGateway);

        Class<ChannelsGateway>
                channelsGatewayClass = ChannelsGateway.class;

        ChannelsGateway
                channelsGateway = appProvider.getChannelsGateway();

        requireImplementation(channelsGatewayClass, channelsGateway);

        Class<MetaDataAppProvider> appProviderDependencyClass = MetaDataAppProvider.class;
        MetaDataAppProvider
                metaDataAppProvider = appProvider.getMetaDataAppProvider();
        requireImplementation(appProviderDependencyClass, metaDataAppProvider);


        // All four requireImplementation checks run before the dependencies bundle and the use
        // case are created.
        ContainerItemsUseCaseImpl.ContainerUseCaseDependencies dependencies
                = new ContainerItemsUseCaseImpl.ContainerUseCaseDependencies(
                containerGateway,
                imageUrlProviderGateway,
                channelsGateway, locator
        );


        return new ContainerItemsUseCaseImpl(dependencies);
    }


}
