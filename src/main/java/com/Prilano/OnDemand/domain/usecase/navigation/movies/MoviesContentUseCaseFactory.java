/*
 * Builds the movies content use case from application dependencies, checking each gateway before
 * wiring it into the implementation.
 */
package com.Prilano.OnDemand.domain.usecase.navigation.movies;

import com.Prilano.OnDemand.domain.usecase.container.gateway.ContainerGateway;
import com.Prilano.OnDemand.domain.usecase.dependency.NetworkStatus2;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;

public final class MoviesContentUseCaseFactory extends UseCaseProvider {

    /**
     * Fetches the container gateway and network status checker, passes each with its type to
     * requireImplementation, then packs both into Dependencies for a new MoviesContentUseCaseImpl;
     * the Object return is left for the caller to cast.
     */
    @Override protected final Object create(AppDependencies appDependencies, UseCaseLocator useCaseLocator) {
        ContainerGateway containerGateway = appDependencies.getContainerGateway();
        requireImplementation(ContainerGateway.class, containerGateway);
        NetworkStatus2 networkCheckerGateway = appDependencies.getNetworkCheckerGateway();
        requireImplementation(NetworkStatus2.class, networkCheckerGateway);
        MoviesContentUseCaseImpl.Dependencies dependencies = new MoviesContentUseCaseImpl.Dependencies(containerGateway, networkCheckerGateway);
        return new MoviesContentUseCaseImpl(dependencies);
    }

}
