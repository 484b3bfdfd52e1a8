/*
 * Provides a HeaderCache directly from CommonDependenciesModule.getContainerHeadersCache, which
 * takes no inputs; get() calls it each time and throws a NullPointerException on a null result.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.domain.usecase.container.cache.HeaderCache;

public final class CommonDependenciesModule_GetContainerHeadersCacheFactory implements Factory<HeaderCache> {
    private final CommonDependenciesModule module;

    public CommonDependenciesModule_GetContainerHeadersCacheFactory(CommonDependenciesModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public final HeaderCache get() {
        // Whether repeated get() calls return one shared HeaderCache depends only on what the
        // module method returns.
        return Preconditions.checkNotNull(this.module.getContainerHeadersCache(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<HeaderCache> create(CommonDependenciesModule module) {
        return new CommonDependenciesModule_GetContainerHeadersCacheFactory(module);
    }
}
