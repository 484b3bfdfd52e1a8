/*
 * Builds a ZipCodeProvider from two injected inputs, a MaxMindRetrofitHolder and a
 * LocationToZipCodeConverter. Each get call pulls fresh values from both providers and passes them
 * to CommonDependenciesModule.getLocationGateway. Whether instances are reused therefore depends
 * on how those providers and the module method are scoped, not on this class.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.retrofit.MaxMindRetrofitHolder;
import com.Prilano.OnDemand.domain.usecase.location.zipcode.ZipCodeProvider;
import com.Prilano.OnDemand.domain.usecase.location.LocationToZipCodeConverter;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetLocationGatewayFactory implements Factory<ZipCodeProvider> {

    private final CommonDependenciesModule module;
    private final Provider<MaxMindRetrofitHolder> retrofitHolderProvider;
    private final Provider<LocationToZipCodeConverter> locationToZipCodeConverterProvider;

    public CommonDependenciesModule_GetLocationGatewayFactory(CommonDependenciesModule module, Provider<MaxMindRetrofitHolder> retrofitHolderProvider,
                                                              Provider<LocationToZipCodeConverter> locationToZipCodeConverterProvider) {
        // These asserts run only with assertions enabled, so in normal runs a null argument is
        // kept and first fails when get dereferences it.
        assert module != null;
        this.module = module;
        assert retrofitHolderProvider != null;
        this.retrofitHolderProvider = retrofitHolderProvider;
        assert locationToZipCodeConverterProvider != null;
        this.locationToZipCodeConverterProvider = locationToZipCodeConverterProvider;
    }

    @Override
    public ZipCodeProvider get() {
        // Providers are read left to right, holder before converter; a null from the module method
        // raises NullPointerException with the message below.
        return Preconditions.checkNotNull(
                module.getLocationGateway(retrofitHolderProvider.get(), locationToZipCodeConverterProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ZipCodeProvider> create(CommonDependenciesModule module, Provider<MaxMindRetrofitHolder> retrofitHolderProvider,
                                                  Provider<LocationToZipCodeConverter> locationToZipCodeConverterProvider) {
        return new CommonDependenciesModule_GetLocationGatewayFactory(module, retrofitHolderProvider, locationToZipCodeConverterProvider);
    }
}
