/*
 * Supplies the NetworkStatus2 binding by calling
 * CommonDependenciesModule.getNetworkCheckerGateway, whose name differs from the returned type, on
 * every get; no instance is kept and a null result throws NullPointerException.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.domain.usecase.dependency.NetworkStatus2;

public final class CommonDependenciesModule_GetNetworkCheckerGatewayFactory implements Factory<NetworkStatus2> {

    private final CommonDependenciesModule module;

    public CommonDependenciesModule_GetNetworkCheckerGatewayFactory(CommonDependenciesModule module) {
        // Only checked when assertions are enabled; a null module otherwise fails at get.
        assert module != null;
        this.module = module;
    }

    @Override
    public NetworkStatus2 get() {
        return Preconditions.checkNotNull(module.getNetworkCheckerGateway(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<NetworkStatus2> create(CommonDependenciesModule module) {
        return new CommonDependenciesModule_GetNetworkCheckerGatewayFactory(module);
    }
}
