/*
 * Returns the ItemCache built by CommonDependenciesModule.getContainerItemsCache, which needs no
 * dependencies; each get() delegates again, and a null from the module becomes a
 * NullPointerException.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.domain.usecase.container.cache.ItemCache;

public final class CommonDependenciesModule_GetContainerItemsCacheFactory implements Factory<ItemCache> {
    private final CommonDependenciesModule module;

    public CommonDependenciesModule_GetContainerItemsCacheFactory(CommonDependenciesModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public final ItemCache get() {
        // This class keeps no reference to earlier results, so any reuse of the ItemCache has to
        // come from the module.
        return Preconditions.checkNotNull(this.module.getContainerItemsCache(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ItemCache> create(CommonDependenciesModule module) {
        return new CommonDependenciesModule_GetContainerItemsCacheFactory(module);
    }
}
