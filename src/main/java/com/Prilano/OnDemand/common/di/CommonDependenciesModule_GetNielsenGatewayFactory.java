/*
 * Supplies a NielsenGateway by calling CommonDependenciesModule.getNielsenGateway, which takes no
 * arguments, on each get; nothing is cached, and a null return becomes a NullPointerException.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.nielsen.abstraction.NielsenGateway;

public final class CommonDependenciesModule_GetNielsenGatewayFactory implements Factory<NielsenGateway> {

    private final CommonDependenciesModule module;

    public CommonDependenciesModule_GetNielsenGatewayFactory(CommonDependenciesModule module) {
        // Enforced only when assertions are enabled; a null module otherwise fails at the first
        // get.
        assert module != null;
        this.module = module;
    }

    @Override
    public NielsenGateway get() {
        return Preconditions.checkNotNull(module.getNielsenGateway(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<NielsenGateway> create(CommonDependenciesModule module) {
        return new CommonDependenciesModule_GetNielsenGatewayFactory(module);
    }
}
