/*
 * Produces a PersonalizationRetrofitHolder for the Dagger graph from four upstream dependencies.
 * Construction only stores the module and the providers, and nothing is resolved until get(). Then
 * get() resolves the startup configuration persister, UmsSettings, RetrofitChanger and
 * OkHttpClientBuilderProvider in that order and hands them to the module's
 * getPersonalizationRetrofitHolder. A null holder is rejected before it can be injected.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.api.quickplay.sponsoreddata.OkHttpClientBuilderProvider;
import com.Prilano.OnDemand.common.retrofit.PersonalizationRetrofitHolder;
import com.Prilano.OnDemand.common.retrofit.RetrofitChanger;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfigurationPersister;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetPersonalizationRetrofitHolderFactory implements Factory<PersonalizationRetrofitHolder> {
    private final CommonDependenciesModule module;
    private final Provider<OkHttpClientBuilderProvider> okHttpClientBuilderProvider;
    private final Provider<RetrofitChanger> retrofitChangerProvider;
    private final Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider;
    private final Provider<UmsSettings> umsSettingsProvider;

    /**
     * Arguments arrive in the module method's order, not the field declaration order; because each
     * Provider has a distinct type argument, a swapped argument fails to compile rather than
     * wiring the wrong dependency. The null asserts act only under -ea.
     */
    public CommonDependenciesModule_GetPersonalizationRetrofitHolderFactory(CommonDependenciesModule module, Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider, Provider<UmsSettings> umsSettingsProvider, Provider<RetrofitChanger> retrofitChangerProvider, Provider<OkHttpClientBuilderProvider> okHttpClientBuilderProvider) {
        assert module != null;
        this.module = module;
        assert startupConfigurationPersisterProvider != null;
        this.startupConfigurationPersisterProvider = startupConfigurationPersisterProvider;
        assert umsSettingsProvider != null;
        this.umsSettingsProvider = umsSettingsProvider;
        assert retrofitChangerProvider != null;
        this.retrofitChangerProvider = retrofitChangerProvider;
        assert okHttpClientBuilderProvider != null;
        this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
    }

    @Override
    public final PersonalizationRetrofitHolder get() {
        // Each get() calls every provider and the module method again, so whether callers share
        // one holder depends on those providers and on the module; a null result throws
        // NullPointerException.
        return Preconditions.checkNotNull(this.module.getPersonalizationRetrofitHolder(this.startupConfigurationPersisterProvider.get(), this.umsSettingsProvider.get(), this.retrofitChangerProvider.get(), this.okHttpClientBuilderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point that takes the same arguments as the constructor, in the same order, and
     * resolves nothing.
     */
    public static Factory<PersonalizationRetrofitHolder> create(CommonDependenciesModule module, Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider, Provider<UmsSettings> umsSettingsProvider, Provider<RetrofitChanger> retrofitChangerProvider, Provider<OkHttpClientBuilderProvider> okHttpClientBuilderProvider) {
        return new CommonDependenciesModule_GetPersonalizationRetrofitHolderFactory(module, startupConfigurationPersisterProvider, umsSettingsProvider, retrofitChangerProvider, okHttpClientBuilderProvider);
    }
}
