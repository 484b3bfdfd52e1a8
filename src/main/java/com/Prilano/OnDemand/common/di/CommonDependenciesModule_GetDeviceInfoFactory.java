/*
 * Supplies DeviceInfo by delegating each get() to CommonDependenciesModule.getDeviceInfo, and
 * throws a NullPointerException if that method returns null.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.domain.usecase.dependency.device.DeviceInfo;

public final class CommonDependenciesModule_GetDeviceInfoFactory implements Factory<DeviceInfo> {
    private final CommonDependenciesModule module;

    /**
     * Only the module reference is stored. With assertions disabled, a null module is accepted
     * here and fails on the first get().
     */
    public CommonDependenciesModule_GetDeviceInfoFactory(CommonDependenciesModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public final DeviceInfo get() {
        return Preconditions.checkNotNull(this.module.getDeviceInfo(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DeviceInfo> create(CommonDependenciesModule module) {
        return new CommonDependenciesModule_GetDeviceInfoFactory(module);
    }
}
