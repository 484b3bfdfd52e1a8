/*
 * Supplies an NBCRetrofitHolder from four injected inputs: a StartupConfigurationPersister, a
 * RetrofitChanger, an OkHttpClientBuilderProvider and a MetaDataAppProvider. Construction only
 * stores the module and the four providers. Each get call resolves all four in that order and
 * hands them to CommonDependenciesModule.getNBCRetrofitHolder. The factory keeps no holder, so two
 * get calls produce two module invocations, and sharing of the result depends on scoping outside
 * this class.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.api.quickplay.sponsoreddata.OkHttpClientBuilderProvider;
import com.Prilano.OnDemand.common.retrofit.NBCRetrofitHolder;
import com.Prilano.OnDemand.common.retrofit.RetrofitChanger;
import com.Prilano.OnDemand.domain.MetaDataAppProvider;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfigurationPersister;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetNBCRetrofitHolderFactory implements Factory<NBCRetrofitHolder> {

    private final CommonDependenciesModule module;
    private final Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider;
    private final Provider<RetrofitChanger> retrofitChangerProvider;
    private final Provider<OkHttpClientBuilderProvider> okHttpClientBuilderProvider;
    /**
     * Unlike the other provider fields this one has no Provider suffix, yet it still holds a
     * Provider whose get yields the MetaDataAppProvider instance.
     */
    private final Provider<MetaDataAppProvider> metaDataAppProvider;

    public CommonDependenciesModule_GetNBCRetrofitHolderFactory(CommonDependenciesModule module,
                                                                Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider,
                                                                Provider<RetrofitChanger> retrofitChangerProvider,
                                                                Provider<OkHttpClientBuilderProvider> okHttpClientBuilderProvider,
                                                                Provider<MetaDataAppProvider> metaDataAppProvider) {
        // Assertions are disabled by default in the JVM, so these checks guard nothing in a normal
        // run; a null provider then fails on the first get.
        assert module != null;
        this.module = module;
        assert startupConfigurationPersisterProvider != null;
        this.startupConfigurationPersisterProvider = startupConfigurationPersisterProvider;
        assert retrofitChangerProvider != null;
        this.retrofitChangerProvider = retrofitChangerProvider;
        assert okHttpClientBuilderProvider != null;
        this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
        assert metaDataAppProvider != null;
        this.metaDataAppProvider = metaDataAppProvider;
    }

    @Override
    public NBCRetrofitHolder get() {
        // Provider reads happen left to right: persister, changer, builder provider, metadata
        // provider. If one throws, the rest are never read and no holder is built.
        return Preconditions.checkNotNull(
                module.getNBCRetrofitHolder(
                        startupConfigurationPersisterProvider.get(),
                        retrofitChangerProvider.get(),
                        okHttpClientBuilderProvider.get(),
                        metaDataAppProvider.get()
                        ),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<NBCRetrofitHolder> create(CommonDependenciesModule module,
                                                    Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider,
                                                    Provider<RetrofitChanger> retrofitChangerProvider,
                                                    Provider<OkHttpClientBuilderProvider> okHttpClientBuilderProvider,
                                                    Provider<MetaDataAppProvider> metaDataAppProvider) {
        // Parameters pass straight through in constructor order; each has a distinct Provider type
        // argument, so a misordered call is a compile error rather than a silent mixup.
        return new CommonDependenciesModule_GetNBCRetrofitHolderFactory(module, startupConfigurationPersisterProvider, retrofitChangerProvider, okHttpClientBuilderProvider, metaDataAppProvider);
    }
}
