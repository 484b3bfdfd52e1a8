/*
 * Builds VersionCheckInteractor from the app's dependencies, passing each one through
 * requireImplementation first.
 */
package com.Prilano.OnDemand.domain.usecase.versioncheck;

import com.Prilano.OnDemand.domain.usecase.dependency.NetworkStatus2;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;

/**
 * Builds the version check from the version-check gateway and the network status.
 */
public final class VersionCheckProvider extends UseCaseProvider<VersionCheckUseCase> {

    @Override
    protected final VersionCheckUseCase create(AppDependencies appDependencies, UseCaseLocator useCaseLocator) {
        final VersionCheckGateway gateway = appDependencies.getVersionCheckGateway();
        requireImplementation(VersionCheckGateway.class, gateway);
        // The network status comes from the network-checker gateway; the interactor consults it
        // before calling the version-check gateway.
        final NetworkStatus2 networkStatus = appDependencies.getNetworkCheckerGateway();
        requireImplementation(NetworkStatus2.class, networkStatus);
        // The interactor is package-private, so callers reach it only through the
        // VersionCheckUseCase returned here.
        return new VersionCheckInteractor(gateway, networkStatus);
    }
}
