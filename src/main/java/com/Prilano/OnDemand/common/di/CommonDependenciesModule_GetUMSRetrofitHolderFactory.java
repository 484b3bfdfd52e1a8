/*
 * Supplies a UmsRetrofitHolder through CommonDependenciesModule.getUMSRetrofitHolder, fed with a
 * StartupConfigurationPersister, a RetrofitChanger and an OkHttpClientBuilderProvider. The
 * sponsored-data Retrofit holder factory uses the same three inputs and adds UmsSettings between
 * the RetrofitChanger and the client builder. Each get() resolves all three providers and calls
 * the module method again. A null result is rejected.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.api.quickplay.sponsoreddata.OkHttpClientBuilderProvider;
import com.Prilano.OnDemand.common.retrofit.RetrofitChanger;
import com.Prilano.OnDemand.common.retrofit.UmsRetrofitHolder;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfigurationPersister;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetUMSRetrofitHolderFactory implements Factory<UmsRetrofitHolder> {
    private final CommonDependenciesModule module;
    private final Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider;
    private final Provider<RetrofitChanger> retrofitChangerProvider;
    /**
     * This is a Provider of OkHttpClientBuilderProvider. Calling get() on it returns the
     * builder-provider object, which the module method receives as its third argument.
     */
    private final Provider<OkHttpClientBuilderProvider> okHttpClientBuilderProvider;

    public CommonDependenciesModule_GetUMSRetrofitHolderFactory(CommonDependenciesModule module, Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider, Provider<RetrofitChanger> retrofitChangerProvider, Provider<OkHttpClientBuilderProvider> okHttpClientBuilderProvider) {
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
    public final UmsRetrofitHolder get() {
        // The arguments resolve left to right: the persister, then the RetrofitChanger, then the
        // builder provider. checkNotNull then throws a NullPointerException if the module returns
        // null.
        return Preconditions.checkNotNull(
                module.getUMSRetrofitHolder(startupConfigurationPersisterProvider.get(), retrofitChangerProvider.get(), okHttpClientBuilderProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<UmsRetrofitHolder> create(CommonDependenciesModule module, Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider, Provider<RetrofitChanger> retrofitChangerProvider, Provider<OkHttpClientBuilderProvider> okHttpClientBuilderProvider) {
        return new CommonDependenciesModule_GetUMSRetrofitHolderFactory(module, startupConfigurationPersisterProvider, retrofitChangerProvider, okHttpClientBuilderProvider);
    }
}
