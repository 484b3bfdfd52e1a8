/*
 * Builds a SilentLoginInteractor from AppDependencies, first passing the login gateway and
 * settings to requireImplementation. It uses the same UMS gateway and settings getters as
 * LoginProviderFactory, so both interactors share those objects when the container returns the
 * same instances.
 */
package com.Prilano.OnDemand.domain.usecase.login.silentLogin;

import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.usecase.login.LoginGateway;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;

public final class SilentLoginProviderFactory extends UseCaseProvider {
    @Override
    protected final Object create(final AppDependencies appDependencies, final UseCaseLocator context) {
        // Gateways
        LoginGateway loginGateway = appDependencies.getUMSGateway();
        requireImplementation(LoginGateway.class, loginGateway);

        // Models
        UmsSettings umsSettings = appDependencies.getUMSSettings();
        requireImplementation(UmsSettings.class, umsSettings);

        // setup dependencies
        SilentLoginInteractor.SilentLoginDependencies dependencies = new SilentLoginInteractor.SilentLoginDependencies(loginGateway, umsSettings);

        // return proper type
        return new SilentLoginInteractor(dependencies);
    }
}
