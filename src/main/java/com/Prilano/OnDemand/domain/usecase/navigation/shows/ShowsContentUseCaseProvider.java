/*
 * Builds the shows-content use case. It fetches the container gateway and the network checker from
 * AppDependencies and checks each with requireImplementation against its interface type. It then
 * bundles both into the implementation's Dependencies holder and returns a new
 * ShowsContentUseCaseImpl.
 */
package com.Prilano.OnDemand.domain.usecase.navigation.shows;

import com.Prilano.OnDemand.domain.usecase.container.gateway.ContainerGateway;
import com.Prilano.OnDemand.domain.usecase.dependency.NetworkStatus2;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;

/**
 * A provider for the ShowsContent use case
 * Initializes the regarding usecase with its dependencies
 */
public final class ShowsContentUseCaseProvider extends UseCaseProvider {

    @Override
    protected final Object create(
            AppDependencies dependencies, UseCaseLocator depNode
    ) {
        // Checking ---------------------------------------------------
        ContainerGateway containerGateway = dependencies
                .getContainerGateway();
        // Each dependency is checked directly after being fetched, before anything is constructed.
        requireImplementation(ContainerGateway.class, containerGateway);

        NetworkStatus2 networkChecker = dependencies
                .getNetworkCheckerGateway();
        requireImplementation(NetworkStatus2.class, networkChecker);
        // ----------------------------------------------------------

        ShowsContentUseCaseImpl.Dependencies deps =
                new ShowsContentUseCaseImpl.Dependencies(
                        containerGateway,
                        networkChecker
                );
        // The result is typed as Object, so callers cast it to ShowsContentUseCase.
        return new ShowsContentUseCaseImpl(deps);
    }
}
