/*
 * Hands out a LocationCache by calling CommonDependenciesModule.getLocationCache on each get, with
 * nothing cached here, and turns a null result into a NullPointerException.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.domain.usecase.location.cache.LocationCache;

public final class CommonDependenciesModule_GetLocationCacheFactory implements Factory<LocationCache> {

    private final CommonDependenciesModule module;

    public CommonDependenciesModule_GetLocationCacheFactory(CommonDependenciesModule module) {
        // Checked only when assertions are enabled; otherwise a null module fails later, in get.
        assert module != null;
        this.module = module;
    }

    @Override
    public LocationCache get() {
        return Preconditions.checkNotNull(module.getLocationCache(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LocationCache> create(CommonDependenciesModule module) {
        return new CommonDependenciesModule_GetLocationCacheFactory(module);
    }
}
