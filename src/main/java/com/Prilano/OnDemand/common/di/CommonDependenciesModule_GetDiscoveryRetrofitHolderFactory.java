/*
 * Creates the DiscoveryRetrofitHolder by passing a StartupConfigurationPersister, a
 * RetrofitChanger and an OkHttpClientBuilderProvider to
 * CommonDependenciesModule.getDiscoveryRetrofitHolder. The constructor stores the providers, and
 * only get() queries them, so none of the three is requested until a holder is. A null holder from
 * the module raises a NullPointerException.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.api.quickplay.sponsoreddata.OkHttpClientBuilderProvider;
import com.Prilano.OnDemand.common.retrofit.DiscoveryRetrofitHolder;
import com.Prilano.OnDemand.common.retrofit.RetrofitChanger;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfigurationPersister;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetDiscoveryRetrofitHolderFactory implements Factory<DiscoveryRetrofitHolder> {
    private final CommonDependenciesModule module;
    private final Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider;
    private final Provider<RetrofitChanger> retrofitChangerProvider;
    private final Provider<OkHttpClientBuilderProvider> okHttpClientBuilderProvider;

    /**
     * The constructor calls no provider. It checks each one against null only when assertions are
     * enabled, and then stores it.
     */
    public CommonDependenciesModule_GetDiscoveryRetrofitHolderFactory(CommonDependenciesModule module, Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider, Provider<RetrofitChanger> retrofitChangerProvider, Provider<OkHttpClientBuilderProvider> okHttpClientBuilderProvider) {
        assert module != null;

        this.module = module;
        assert startupConfigurationPersisterProvider != null;

        this.startupConfigurationPersisterProvider = startupConfigurationPersisterProvider;
        assert retrofitChangerProvider != null;

        this.retrofitChangerProvider = retrofitChangerProvider;
        assert okHttpClientBuilderProvider != null;

        this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
    }

    @Override
    public final DiscoveryRetrofitHolder get() {
        // Arguments resolve left to right: persister, then changer, then
        // OkHttpClientBuilderProvider. The whole sequence repeats on each get(), so a module that
        // builds a new holder per call gives each caller a separate holder.
        return Preconditions.checkNotNull(this.module.getDiscoveryRetrofitHolder(this.startupConfigurationPersisterProvider.get(), this.retrofitChangerProvider.get(), this.okHttpClientBuilderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DiscoveryRetrofitHolder> create(CommonDependenciesModule module, Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider, Provider<RetrofitChanger> retrofitChangerProvider, Provider<OkHttpClientBuilderProvider> okHttpClientBuilderProvider) {
        return new CommonDependenciesModule_GetDiscoveryRetrofitHolderFactory(module, startupConfigurationPersisterProvider, retrofitChangerProvider, okHttpClientBuilderProvider);
    }
}
