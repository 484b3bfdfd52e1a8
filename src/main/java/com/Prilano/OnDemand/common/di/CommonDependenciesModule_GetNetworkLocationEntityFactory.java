/*
 * Supplies a NetworkLocationEntity by delegating each get to
 * CommonDependenciesModule.getNetworkLocationEntity with no arguments; nothing is cached here, and
 * a null return is turned into a NullPointerException.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.location.NetworkLocationEntity;

public final class CommonDependenciesModule_GetNetworkLocationEntityFactory implements Factory<NetworkLocationEntity> {

    private final CommonDependenciesModule module;

    public CommonDependenciesModule_GetNetworkLocationEntityFactory(CommonDependenciesModule module) {
        // This assert has effect only with assertions enabled, so a null module is usually caught
        // at get.
        assert module != null;
        this.module = module;
    }

    @Override
    public NetworkLocationEntity get() {
        return Preconditions.checkNotNull(module.getNetworkLocationEntity(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<NetworkLocationEntity> create(CommonDependenciesModule module) {
        return new CommonDependenciesModule_GetNetworkLocationEntityFactory(module);
    }
}
