/*
 * Builds the networks content use case, collecting five checked dependencies plus UMS settings
 * from the application dependencies.
 */
package com.Prilano.OnDemand.domain.usecase.navigation.networks;

import com.Prilano.OnDemand.domain.data.configuration.StartupConfigurationPersister;
import com.Prilano.OnDemand.domain.service.ImageURLProviderFactory;
import com.Prilano.OnDemand.domain.usecase.container.gateway.ContainerGateway;
import com.Prilano.OnDemand.domain.usecase.dependency.NetworkStatus2;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;

public class NetworksContentUseCaseFactory extends UseCaseProvider {

    /**
     * Each collaborator is fetched from appDependencies and passed with a type to
     * requireImplementation before use; the settings object goes straight into Dependencies
     * without that step.
     */
    @Override protected final Object create(AppDependencies appDependencies, UseCaseLocator useCaseLocator) {
        ContainerGateway containerGateway = appDependencies.getContainerGateway();
        requireImplementation(ContainerGateway.class, containerGateway);
        NetworkStatus2 networkCheckerGateway = appDependencies.getNetworkCheckerGateway();
        requireImplementation(NetworkStatus2.class, networkCheckerGateway);
        StartupConfigurationPersister startupConfigurationPersister=appDependencies.getStartupConfigurationPersister();
        requireImplementation(StartupConfigurationPersister.class, startupConfigurationPersister);
        ImageURLProviderFactory imageURLProviderGateway = appDependencies.getImageURLProviderGateway();
        requireImplementation(ImageURLProviderFactory.class, imageURLProviderGateway);
        NetworksSectionStringsProvider stringsProvider = appDependencies.getNetworksSectionUseCaseStringsProvider();
        requireImplementation(NetworksContentUseCaseFactory.class, stringsProvider);
        // Arguments follow the Dependencies constructor order: container gateway, network checker,
        // settings, persister, image URL provider factory, strings provider.
        NetworksContentUseCaseImpl.Dependencies dependencies = new NetworksContentUseCaseImpl.Dependencies(containerGateway, networkCheckerGateway, appDependencies.getUMSSettings(), startupConfigurationPersister, imageURLProviderGateway, stringsProvider);
        // Returned as Object; each call builds a new implementation with its own Dependencies.
        return new NetworksContentUseCaseImpl(dependencies);
    }

}
