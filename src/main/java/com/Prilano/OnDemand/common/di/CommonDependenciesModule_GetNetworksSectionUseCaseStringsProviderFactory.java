/*
 * Supplies a NetworksSectionStringsProvider by calling
 * CommonDependenciesModule.getNetworksSectionUseCaseStringsProvider on each get; the method name
 * carries a UseCase segment the returned type lacks. No value is cached, and a null result throws
 * NullPointerException.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.domain.usecase.navigation.networks.NetworksSectionStringsProvider;

public final class CommonDependenciesModule_GetNetworksSectionUseCaseStringsProviderFactory implements Factory<NetworksSectionStringsProvider> {

    private final CommonDependenciesModule module;

    public CommonDependenciesModule_GetNetworksSectionUseCaseStringsProviderFactory(CommonDependenciesModule module) {
        // Checked only with assertions enabled; a null module otherwise fails on the first get.
        assert module != null;
        this.module = module;
    }

    @Override
    public NetworksSectionStringsProvider get() {
        return Preconditions.checkNotNull(module.getNetworksSectionUseCaseStringsProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<NetworksSectionStringsProvider> create(CommonDependenciesModule module) {
        return new CommonDependenciesModule_GetNetworksSectionUseCaseStringsProviderFactory(module);
    }
}
