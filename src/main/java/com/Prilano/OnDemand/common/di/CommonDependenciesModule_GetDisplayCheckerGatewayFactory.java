/*
 * Supplies DisplayInfo from CommonDependenciesModule.getDisplayCheckerGateway; each get() calls
 * that method again, and a null result throws a NullPointerException.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.domain.usecase.dependency.DisplayInfo;

public final class CommonDependenciesModule_GetDisplayCheckerGatewayFactory implements Factory<DisplayInfo> {
    private final CommonDependenciesModule module;

    public CommonDependenciesModule_GetDisplayCheckerGatewayFactory(CommonDependenciesModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public final DisplayInfo get() {
        // Callers receive whatever the module returns, typed as DisplayInfo; the only thing this
        // factory adds is the null check.
        return Preconditions.checkNotNull(this.module.getDisplayCheckerGateway(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DisplayInfo> create(CommonDependenciesModule module) {
        return new CommonDependenciesModule_GetDisplayCheckerGatewayFactory(module);
    }
}
