/*
 * Builds the channel entitlement use case from the application dependencies. It reads the login
 * gateway and the settings and passes each, with its type, to requireImplementation. It then wraps
 * them with the locator in EntitlementDependencies.
 */
package com.Prilano.OnDemand.domain.usecase.entitlement;

import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.usecase.login.LoginGateway;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;

public final class EntitlementUseCaseFactory extends UseCaseProvider
{
    @Override
    protected final Object create(AppDependencies dependencies, UseCaseLocator provider)
    {
        // Each dependency is checked right after it is read, before anything is constructed.
        LoginGateway loginGateway = dependencies.getUMSGateway();
        requireImplementation(LoginGateway.class, loginGateway);
        UmsSettings settings = dependencies.getUMSSettings();
        requireImplementation(UmsSettings.class, settings);
        return new ChannelsEntitlementUseCase(new ChannelsEntitlementUseCase.EntitlementDependencies(
                loginGateway,
                settings,
                provider));
    }
}
