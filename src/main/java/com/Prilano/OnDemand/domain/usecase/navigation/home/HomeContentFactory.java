/*
 * Builds a HomeContentProviderImpl from the application's dependencies: it fetches the container
 * gateway and the network status, passes each through requireImplementation, then wraps both in a
 * Dependencies object for the new provider.
 */
package com.Prilano.OnDemand.domain.usecase.navigation.home;

import com.Prilano.OnDemand.domain.usecase.container.gateway.ContainerGateway;
import com.Prilano.OnDemand.domain.usecase.dependency.NetworkStatus2;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;

public final class HomeContentFactory extends UseCaseProvider
{
    @Override
    protected final Object create(AppDependencies app, UseCaseLocator locator)
    {
        ContainerGateway gateway = app.getContainerGateway();
        requireImplementation(ContainerGateway.class, gateway);
        NetworkStatus2 status = app.getNetworkCheckerGateway();
        requireImplementation(NetworkStatus2.class, status);

        // The provider keeps these two references for its lifetime, reading connectivity from
        // status and headers from gateway on every call.
        HomeContentProviderImpl.Dependencies dependencies = new HomeContentProviderImpl.Dependencies(gateway, status);
        HomeContentProviderImpl provider = new HomeContentProviderImpl(dependencies);

        return provider;
    }
}
