/*
 * Supplies a LocationToZipCodeConverter by calling
 * CommonDependenciesModule.getLocationToZipCodeConverter on each get; the result is not stored
 * here, and a null result throws NullPointerException via Preconditions.checkNotNull.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.domain.usecase.location.LocationToZipCodeConverter;

public final class CommonDependenciesModule_GetLocationToZipCodeConverterFactory implements Factory<LocationToZipCodeConverter> {

    private final CommonDependenciesModule module;

    public CommonDependenciesModule_GetLocationToZipCodeConverterFactory(CommonDependenciesModule module) {
        // Assertions are off by default, so a null module is only caught when get first calls into
        // it.
        assert module != null;
        this.module = module;
    }

    @Override
    public LocationToZipCodeConverter get() {
        return Preconditions.checkNotNull(module.getLocationToZipCodeConverter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LocationToZipCodeConverter> create(CommonDependenciesModule module) {
        return new CommonDependenciesModule_GetLocationToZipCodeConverterFactory(module);
    }
}
