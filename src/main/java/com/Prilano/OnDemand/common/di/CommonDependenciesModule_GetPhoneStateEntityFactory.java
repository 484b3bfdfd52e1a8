/*
 * Supplies a PhoneStateChangedEntity for the Dagger graph from the module's no-argument
 * getPhoneStateEntity.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.phonestate.PhoneStateChangedEntity;

public final class CommonDependenciesModule_GetPhoneStateEntityFactory implements Factory<PhoneStateChangedEntity> {
    private final CommonDependenciesModule module;

    public CommonDependenciesModule_GetPhoneStateEntityFactory(CommonDependenciesModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public final PhoneStateChangedEntity get() {
        // The module is asked again on every call and this factory keeps no instance, so whether
        // callers share one entity is up to the module or to whatever wraps this factory; a null
        // result throws NullPointerException.
        return Preconditions.checkNotNull(this.module.getPhoneStateEntity(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PhoneStateChangedEntity> create(CommonDependenciesModule module) {
        return new CommonDependenciesModule_GetPhoneStateEntityFactory(module);
    }
}
