/*
 * Supplies a MetaDataAppProvider by delegating each get call to
 * CommonDependenciesModule.getMetaDataAppProvider, which takes no arguments; no instance is kept,
 * and a null result throws NullPointerException with the message shown.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.domain.MetaDataAppProvider;

public final class CommonDependenciesModule_GetMetaDataAppProviderFactory implements Factory<MetaDataAppProvider> {

    private final CommonDependenciesModule module;

    public CommonDependenciesModule_GetMetaDataAppProviderFactory(CommonDependenciesModule module) {
        // Only enforced when assertions are enabled; a null module otherwise fails at the first
        // get.
        assert module != null;
        this.module = module;
    }

    @Override
    public MetaDataAppProvider get() {
        return Preconditions.checkNotNull(
                module.getMetaDataAppProvider(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MetaDataAppProvider> create(CommonDependenciesModule module) {
        return new CommonDependenciesModule_GetMetaDataAppProviderFactory(module);
    }
}
