/*
 * Supplies a ChannelCache by calling CommonDependenciesModule.getChannelsCache on every get()
 * call, and throws a NullPointerException if that call returns null.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.domain.usecase.channel.cache.ChannelCache;

public final class CommonDependenciesModule_GetChannelsCacheFactory implements Factory<ChannelCache> {
    private final CommonDependenciesModule module;

    public CommonDependenciesModule_GetChannelsCacheFactory(CommonDependenciesModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public final ChannelCache get() {
        // No instance is kept here, so each get() calls the module again; whether callers share
        // one cache depends only on the module.
        return Preconditions.checkNotNull(this.module.getChannelsCache(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ChannelCache> create(CommonDependenciesModule module) {
        return new CommonDependenciesModule_GetChannelsCacheFactory(module);
    }
}
