/*
 * Supplies a MaxMindRetrofitHolder assembled from three injected inputs: a
 * StartupConfigurationPersister, a RetrofitChanger and an OkHttpClientBuilderProvider. The
 * constructor only stores the module and the three providers, and nothing is resolved until get.
 * Each get reads every provider once and hands the values to
 * CommonDependenciesModule.getMaxMindRetrofitHolder. Because this class holds no instance, two get
 * calls invoke the module method twice, and whether they share a holder rests on module and
 * provider scoping.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.api.quickplay.sponsoreddata.OkHttpClientBuilderProvider;
import com.Prilano.OnDemand.common.retrofit.MaxMindRetrofitHolder;
import com.Prilano.OnDemand.common.retrofit.RetrofitChanger;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfigurationPersister;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetMaxMindRetrofitHolderFactory implements Factory<MaxMindRetrofitHolder> {

    private final CommonDependenciesModule module;
    private final Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider;
    private final Provider<RetrofitChanger> retrofitChangerProvider;
    /**
     * Its get returns an OkHttpClientBuilderProvider instance, not a builder directly; the field
     * name mirrors the wrapped type.
     */
    private final Provider<OkHttpClientBuilderProvider> okHttpClientBuilderProvider;

    public CommonDependenciesModule_GetMaxMindRetrofitHolderFactory(CommonDependenciesModule module,
                                                                    Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider,
                                                                    Provider<RetrofitChanger> retrofitChangerProvider, Provider<OkHttpClientBuilderProvider> okHttpClientBuilderProvider) {
        // Checks apply only with assertions enabled; without them a null provider fails inside
        // get.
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
    public MaxMindRetrofitHolder get() {
        // Arguments are resolved in the order persister, changer, builder provider, so an
        // exception from an earlier provider stops the later ones from being read.
        return Preconditions.checkNotNull(
                module.getMaxMindRetrofitHolder(startupConfigurationPersisterProvider.get(), retrofitChangerProvider.get(), okHttpClientBuilderProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MaxMindRetrofitHolder> create(CommonDependenciesModule module,
                                                        Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider,
                                                        Provider<RetrofitChanger> retrofitChangerProvider,
                                                        Provider<OkHttpClientBuilderProvider> okHttpClientBuilderProvider) {
        return new CommonDependenciesModule_GetMaxMindRetrofitHolderFactory(module, startupConfigurationPersisterProvider,
                retrofitChangerProvider, okHttpClientBuilderProvider);
    }
}
