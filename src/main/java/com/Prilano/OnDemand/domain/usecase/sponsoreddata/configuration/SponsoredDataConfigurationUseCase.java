/*
 * Builds the configuration interactor for the use-case locator. It fetches the configuration
 * gateway from the app dependencies and passes it, with its interface type, to
 * requireImplementation. It then wraps the gateway in Dependencies for a new interactor.
 */
package com.Prilano.OnDemand.domain.usecase.sponsoreddata.configuration;

import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.gateway.SponsoredDataConfigGateway;

public final class SponsoredDataConfigurationUseCase extends UseCaseProvider {

    @Override
    protected final Object create(final AppDependencies appDependencies, final UseCaseLocator locator) {
        final Class<SponsoredDataConfigGateway> gatewayProvider = SponsoredDataConfigGateway.class;

        final SponsoredDataConfigGateway gateway = appDependencies.getSponsoredDataConfigurationGateway();
        requireImplementation(gatewayProvider, gateway);

        final SponsoredDataConfigurationInteractorImpl.Dependencies dependencies = new SponsoredDataConfigurationInteractorImpl.Dependencies(gateway);
        // Each call to create builds a separate interactor, and nothing is cached here.
        return new SponsoredDataConfigurationInteractorImpl(dependencies);
    }
}
