/*
 * Supplies a LiveProgramPlaybackCache for the Dagger graph from the module's no-argument
 * getProgramsCache.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.domain.usecase.channel.cache.LiveProgramPlaybackCache;

public final class CommonDependenciesModule_GetProgramsCacheFactory implements Factory<LiveProgramPlaybackCache> {
    private final CommonDependenciesModule module;

    public CommonDependenciesModule_GetProgramsCacheFactory(CommonDependenciesModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public final LiveProgramPlaybackCache get() {
        // This factory holds no instance, so whether injection points share one cache depends on
        // the module or on whatever wraps this factory; a null cache throws NullPointerException.
        return Preconditions.checkNotNull(this.module.getProgramsCache(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LiveProgramPlaybackCache> create(CommonDependenciesModule module) {
        return new CommonDependenciesModule_GetProgramsCacheFactory(module);
    }
}
