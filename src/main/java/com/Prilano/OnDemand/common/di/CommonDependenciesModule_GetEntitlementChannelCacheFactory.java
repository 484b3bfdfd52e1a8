/*
 * Returns the ChannelObjectCache produced by CommonDependenciesModule.getEntitlementChannelCache,
 * calling that method on every get() and turning a null result into a NullPointerException.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.domain.usecase.channel.cache2.ChannelObjectCache;

public final class CommonDependenciesModule_GetEntitlementChannelCacheFactory implements Factory<ChannelObjectCache> {
    private final CommonDependenciesModule module;

    public CommonDependenciesModule_GetEntitlementChannelCacheFactory(CommonDependenciesModule module) {
        assert module != null;

        this.module = module;
    }

    @Override
    public final ChannelObjectCache get() {
        // The declared type is ChannelObjectCache, not the ChannelCache that getChannelsGateway
        // and getContainerGateway take, so neither gateway factory asks for this cache.
        return Preconditions.checkNotNull(this.module.getEntitlementChannelCache(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ChannelObjectCache> create(CommonDependenciesModule module) {
        return new CommonDependenciesModule_GetEntitlementChannelCacheFactory(module);
    }
}
