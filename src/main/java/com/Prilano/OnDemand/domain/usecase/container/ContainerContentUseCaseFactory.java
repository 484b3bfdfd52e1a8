/*
 * Builds the container content use case from the app dependencies. It reads the container gateway
 * and passes it, with its interface type, to the inherited requireImplementation check. It then
 * wraps the gateway in a GatewayHolder and hands that holder to ContainerContentUseCaseImpl. The
 * UseCaseLocator argument is not read here.
 */
package com.Prilano.OnDemand.domain.usecase.container;

import com.Prilano.OnDemand.domain.usecase.container.gateway.ContainerGateway;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;

public final class ContainerContentUseCaseFactory extends UseCaseProvider {
    @Override
    protected final Object create(AppDependencies appDependencies, UseCaseLocator useCaseLocator) {
        Class<ContainerGateway> cls = ContainerGateway.class;
        ContainerGateway containerGateway = appDependencies.getContainerGateway();
        // The check runs before the holder is built, so construction proceeds only after the
        // inherited check has been applied to the gateway.
        requireImplementation(cls, containerGateway);
        ContainerContentUseCaseImpl.GatewayHolder gatewayHolder = new ContainerContentUseCaseImpl.GatewayHolder(containerGateway);
        return new ContainerContentUseCaseImpl(gatewayHolder);
    }
}
