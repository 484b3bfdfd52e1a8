/*
 * Supplies a StringCache from CommonDependenciesModule.getContainerRootIdsCache, calling it on
 * every get() and throwing a NullPointerException if it yields null.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.domain.usecase.container.cache.StringCache;

public final class CommonDependenciesModule_GetContainerRootIdsCacheFactory implements Factory<StringCache> {
    private final CommonDependenciesModule module;

    public CommonDependenciesModule_GetContainerRootIdsCacheFactory(CommonDependenciesModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public final StringCache get() {
        // The StringCache from getContainerRootIdsCache is returned unchanged unless it is null.
        return Preconditions.checkNotNull(this.module.getContainerRootIdsCache(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<StringCache> create(CommonDependenciesModule module) {
        return new CommonDependenciesModule_GetContainerRootIdsCacheFactory(module);
    }
}
