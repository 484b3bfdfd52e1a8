/*
 * Supplies an OkHttpClientBuilderProvider to the Dagger graph by handing each get() to
 * CommonDependenciesModule.getOkHttpClientBuilderProvider and rejecting a null result.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.api.quickplay.sponsoreddata.OkHttpClientBuilderProvider;

public final class CommonDependenciesModule_GetOkHttpClientBuilderProviderFactory implements Factory<OkHttpClientBuilderProvider> {
    private final CommonDependenciesModule module;

    public CommonDependenciesModule_GetOkHttpClientBuilderProviderFactory(CommonDependenciesModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public final OkHttpClientBuilderProvider get() {
        // The module method runs again on every get(); if it returns null, checkNotNull throws a
        // NullPointerException with the message below, so no null reaches the code that asked for
        // it.
        return Preconditions.checkNotNull(this.module.getOkHttpClientBuilderProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<OkHttpClientBuilderProvider> create(CommonDependenciesModule module) {
        return new CommonDependenciesModule_GetOkHttpClientBuilderProviderFactory(module);
    }
}
