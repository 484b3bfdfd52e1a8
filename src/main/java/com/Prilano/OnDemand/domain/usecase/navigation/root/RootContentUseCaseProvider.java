/*
 * Builds the root-content use case from AppDependencies. Only the container gateway is needed: it
 * is checked with requireImplementation, wrapped in the implementation's Dependencies holder and
 * passed to the new use case.
 */
package com.Prilano.OnDemand.domain.usecase.navigation.root;

import com.Prilano.OnDemand.domain.usecase.container.gateway.ContainerGateway;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;

/**
 * A provider for the RootContent use case
 * Initializes the regarding usecase with its dependencies
 */
public final class RootContentUseCaseProvider extends UseCaseProvider {

    @Override
    protected final Object create(
            AppDependencies dependencies,
            UseCaseLocator depNode
    ) {
        // Checking ---------------------------------------------------
        ContainerGateway containerGateway = dependencies
                .getContainerGateway();
        // The check happens before the Dependencies holder is created.
        requireImplementation(ContainerGateway.class, containerGateway);
        // ----------------------------------------------------------

        RootContentUseCaseImpl.Dependencies deps =
                new RootContentUseCaseImpl.Dependencies(
                        containerGateway
                );
        // The result is returned as Object, so callers cast it to RootContentUseCase.
        return new RootContentUseCaseImpl(deps);
    }
}
