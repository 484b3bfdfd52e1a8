/*
 * Supplies a VODTVSeriesGateway from CommonDependenciesModule.getVODTVSeriesGateway, fed with a
 * DiscoveryRetrofitHolder. The holder is read from its provider at each get() rather than stored
 * at construction. It therefore reflects whatever that provider returns at call time. The module
 * method runs on every call, and a null return throws a NullPointerException with the
 * non-@Nullable message.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.retrofit.DiscoveryRetrofitHolder;
import com.Prilano.OnDemand.domain.usecase.tvseries.factory.VODTVSeriesGateway;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetVODTVSeriesGatewayFactory implements Factory<VODTVSeriesGateway> {
    private final CommonDependenciesModule module;
    private final Provider<DiscoveryRetrofitHolder> discoveryRetrofitHolderProvider;

    public CommonDependenciesModule_GetVODTVSeriesGatewayFactory(CommonDependenciesModule module, Provider<DiscoveryRetrofitHolder> discoveryRetrofitHolderProvider) {
        assert module != null;
        this.module = module;
        assert discoveryRetrofitHolderProvider != null;
        this.discoveryRetrofitHolderProvider = discoveryRetrofitHolderProvider;
    }

    @Override
    public final VODTVSeriesGateway get() {
        return Preconditions.checkNotNull(
                module.getVODTVSeriesGateway(discoveryRetrofitHolderProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * create returns the factory as Factory<VODTVSeriesGateway>, so callers depend only on the
     * Factory interface and not on this class.
     */
    public static Factory<VODTVSeriesGateway> create(CommonDependenciesModule module, Provider<DiscoveryRetrofitHolder> discoveryRetrofitHolderProvider) {
        return new CommonDependenciesModule_GetVODTVSeriesGatewayFactory(module, discoveryRetrofitHolderProvider);
    }
}
