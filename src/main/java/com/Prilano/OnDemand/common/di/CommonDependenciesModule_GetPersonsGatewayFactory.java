/*
 * Supplies a PersonsGateway for the Dagger graph by resolving a DiscoveryRetrofitHolder on each
 * get(), passing it to the module's getPersonsGateway and null-checking the result.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.retrofit.DiscoveryRetrofitHolder;
import com.Prilano.OnDemand.domain.usecase.castdetails.gateway.PersonsGateway;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetPersonsGatewayFactory implements Factory<PersonsGateway> {
    private final CommonDependenciesModule module;
    private final Provider<DiscoveryRetrofitHolder> discoveryRetrofitHolderProvider;

    public CommonDependenciesModule_GetPersonsGatewayFactory(CommonDependenciesModule module, Provider<DiscoveryRetrofitHolder> discoveryRetrofitHolderProvider) {
        assert module != null;
        this.module = module;
        assert discoveryRetrofitHolderProvider != null;
        this.discoveryRetrofitHolderProvider = discoveryRetrofitHolderProvider;
    }

    @Override
    public final PersonsGateway get() {
        // The holder is fetched at call time, not when the factory is built, so the holder does
        // not need to exist when this factory is created; a null gateway from the module throws
        // NullPointerException.
        return Preconditions.checkNotNull(this.module.getPersonsGateway(this.discoveryRetrofitHolderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PersonsGateway> create(CommonDependenciesModule module, Provider<DiscoveryRetrofitHolder> discoveryRetrofitHolderProvider) {
        return new CommonDependenciesModule_GetPersonsGatewayFactory(module, discoveryRetrofitHolderProvider);
    }
}
