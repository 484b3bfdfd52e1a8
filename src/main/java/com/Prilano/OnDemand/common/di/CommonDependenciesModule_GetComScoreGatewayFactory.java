/*
 * Hands out the ComScoreGateway returned by CommonDependenciesModule.getComScoreGateway, calling
 * that method anew on each get() and throwing a NullPointerException when it returns null.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.comscore.abstraction.ComScoreGateway;

public final class CommonDependenciesModule_GetComScoreGatewayFactory implements Factory<ComScoreGateway> {
    private final CommonDependenciesModule module;

    public CommonDependenciesModule_GetComScoreGatewayFactory(CommonDependenciesModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public final ComScoreGateway get() {
        return Preconditions.checkNotNull(this.module.getComScoreGateway(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Each call builds a new factory, but every factory built from the same module delegates to
     * that one module instance.
     */
    public static Factory<ComScoreGateway> create(CommonDependenciesModule module) {
        return new CommonDependenciesModule_GetComScoreGatewayFactory(module);
    }
}
