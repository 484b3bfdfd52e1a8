/*
 * Builds a LoginInteractor from the app's dependency container. Each collaborator is fetched from
 * AppDependencies and passed to requireImplementation with its interface before it is used. All of
 * them, plus the locator, are then packed into one LoginInteractorDependencies.
 */
package com.Prilano.OnDemand.domain.usecase.login;

import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.usecase.dependency.NetworkStatus2;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;

public final class LoginProviderFactory extends UseCaseProvider {

    @Override
    protected final Object create(final AppDependencies appDependencies, final UseCaseLocator context) {
        // Gateways
        LoginGateway loginGateway = appDependencies.getUMSGateway();
        // The UMS gateway serves as the LoginGateway. SilentLoginProviderFactory uses the same
        // getter, so both interactors talk to whatever object it returns.
        requireImplementation(LoginGateway.class, loginGateway);
        EmailVerificationGateway emailVerificationGateway = appDependencies.getEmailVerificationGateway();
        requireImplementation(EmailVerificationGateway.class, emailVerificationGateway);

        // Models
        UmsSettings settings = appDependencies.getUMSSettings();
        requireImplementation(UmsSettings.class, settings);

        // Dependencies
        NetworkStatus2 networkChecker = appDependencies.getNetworkCheckerGateway();
        requireImplementation(NetworkStatus2.class, networkChecker);

        // The locator passed to create is forwarded unchanged as providerContext. The order of
        // arguments must match the dependencies constructor.
        LoginInteractor.LoginInteractorDependencies interactorDependencies =
                new LoginInteractor.LoginInteractorDependencies(loginGateway, settings, emailVerificationGateway, networkChecker, context);

        return new LoginInteractor(interactorDependencies);
    }
}
