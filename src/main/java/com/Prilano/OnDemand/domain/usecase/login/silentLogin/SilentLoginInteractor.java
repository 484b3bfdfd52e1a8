/*
 * Re-validates the stored session without credentials and reports whether the subscription
 * packages or the billing zip code changed. It takes a snapshot of both values from settings and
 * calls the gateway's silentLogin with the ovat held in settings. It then reads both values again
 * and compares them with the snapshot.
 */
package com.Prilano.OnDemand.domain.usecase.login.silentLogin;

import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.usecase.login.LoginGateway;
import com.Prilano.OnDemand.domain.usecase.login.dependency.InvalidSessionException;
import com.Prilano.OnDemand.domain.usecase.login.dependency.LoginException;

import java.util.Set;

public final class SilentLoginInteractor implements SilentLoginUseCase {
    private final SilentLoginDependencies dependencies;

    public SilentLoginInteractor(SilentLoginDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public final SilentLoginResponse execute() {
        // The snapshot is taken before the gateway call, so any change made to settings during
        // that call shows up in the final comparison. If either snapshot is null, that comparison
        // throws NullPointerException after a successful call.
        Set<String> packages = dependencies.settings.getSubscriptionPackageSet();
        String billingZipCode = dependencies.settings.getBillingZipCode();

        String ovat = dependencies.settings.getOvatFromEntitlement();
        // With no stored ovat there is no session to refresh, so the gateway is not called.
        if (ovat == null) {
            return new SilentLoginNoop();
        }
        try {
            dependencies.gateway.silentLogin(ovat);
        } catch (LoginException le) {
            return new SilentLoginNoop();
        } catch (InvalidSessionException ise) {
            return new SilentLoginSessionExpired();
        }

        // Example: packages {A} before and {A,B} after give changed true, while equal sets and
        // equal zip codes give false.
        return new SilentLoginResult(!packages.equals(dependencies.settings.getSubscriptionPackageSet()) || !billingZipCode.equals(dependencies.settings.getBillingZipCode()));
    }

    public static final class SilentLoginDependencies {
        final LoginGateway gateway;
        UmsSettings settings;

        public SilentLoginDependencies(LoginGateway gateway, UmsSettings settings) {
            this.gateway = gateway;
            this.settings = settings;
        }
    }
}
