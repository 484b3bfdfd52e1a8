/*
 * Supplies a Clock by calling CommonDependenciesModule.getTimeSupplier. That method takes no
 * arguments, so only the module is stored.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.domain.time.Clock;

public final class CommonDependenciesModule_GetTimeSupplierFactory implements Factory<Clock> {
    private final CommonDependenciesModule module;

    public CommonDependenciesModule_GetTimeSupplierFactory(CommonDependenciesModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public final Clock get() {
        // The module method runs on each get(), so whether callers share one Clock depends on what
        // that method returns. A null return throws a NullPointerException.
        return Preconditions.checkNotNull(
                module.getTimeSupplier(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Clock> create(CommonDependenciesModule module) {
        return new CommonDependenciesModule_GetTimeSupplierFactory(module);
    }
}
