/*
 * Wires the paginated networks use case. create pulls the container gateway, network checker,
 * startup configuration persister and image URL factory from the app dependencies and passes each
 * to requireImplementation with its expected type. It then bundles the gateway, factory, settings
 * and persister into PaginatedNetworksUseCase.Dependencies and returns a new use case built from
 * them.
 */
package com.Prilano.OnDemand.domain.usecase.networks;

import com.Prilano.OnDemand.domain.data.configuration.StartupConfigurationPersister;
import com.Prilano.OnDemand.domain.service.ImageURLProviderFactory;
import com.Prilano.OnDemand.domain.usecase.container.gateway.ContainerGateway;
import com.Prilano.OnDemand.domain.usecase.dependency.NetworkStatus2;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;

/**
 * Provides the paginated networks use case.
 */
public final class NetworksUseCaseProvider extends UseCaseProvider {

    @Override
    protected final Object create(
        final AppDependencies dependencies,
        final UseCaseLocator useCaseLocator
    ) {
        // Each gateway is read from the app dependencies once, and that same reference is both
        // checked by requireImplementation and handed to the use case.
        final ContainerGateway containerGateway = dependencies.getContainerGateway();
        requireImplementation(ContainerGateway.class, containerGateway);

        requireImplementation(NetworkStatus2.class, dependencies.getNetworkCheckerGateway());

        final StartupConfigurationPersister startupConfiguration =
            dependencies.getStartupConfigurationPersister();
        requireImplementation(StartupConfigurationPersister.class, startupConfiguration);

        final ImageURLProviderFactory imageURLProviderGateway = dependencies.getImageURLProviderGateway();
        requireImplementation(ImageURLProviderFactory.class, imageURLProviderGateway);

        // Bundles the values into the use case's package-private holder, in the order its
        // constructor expects. Because create returns Object, whoever looks the use case up must
        // cast it to the type it needs.
        final PaginatedNetworksUseCase.Dependencies containerDependencies =
            new PaginatedNetworksUseCase.Dependencies(
                containerGateway,
                imageURLProviderGateway,
                dependencies.getUMSSettings(),
            startupConfiguration
            );

        return new PaginatedNetworksUseCase(containerDependencies);
    }
}
