/*
 * Supplies a SponsoredDataConfigurationRetrofitHolder by calling
 * CommonDependenciesModule.getSponsoredDataConfigurationRetrofitHolder. The constructor stores the
 * module and four providers. Each get() pulls a value from every provider, passes them in
 * declaration order to the module method and rejects a null result. Nothing is cached here, so
 * every get() call runs the module method again.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.api.quickplay.sponsoreddata.OkHttpClientBuilderProvider;
import com.Prilano.OnDemand.common.retrofit.RetrofitChanger;
import com.Prilano.OnDemand.common.retrofit.SponsoredDataConfigurationRetrofitHolder;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfigurationPersister;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetSponsoredDataConfigurationRetrofitHolderFactory implements Factory<SponsoredDataConfigurationRetrofitHolder> {
    private final CommonDependenciesModule module;
    /**
     * The four providers are read only inside get(), so each provider's own binding decides
     * whether a call sees a shared instance or a new one.
     */
    private final Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider;
    private final Provider<RetrofitChanger> retrofitChangerProvider;
    private final Provider<UmsSettings> umsSettingsProvider;
    private final Provider<OkHttpClientBuilderProvider> okHttpClientBuilderProvider;

    public CommonDependenciesModule_GetSponsoredDataConfigurationRetrofitHolderFactory(CommonDependenciesModule module, Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider, Provider<RetrofitChanger> retrofitChangerProvider, Provider<UmsSettings> umsSettingsProvider, Provider<OkHttpClientBuilderProvider> okHttpClientBuilderProvider) {
        // These asserts run only when the JVM has assertions enabled. Without them, a null
        // argument is stored and later fails as a NullPointerException inside get().
        assert module != null;
        this.module = module;
        assert startupConfigurationPersisterProvider != null;
        this.startupConfigurationPersisterProvider = startupConfigurationPersisterProvider;
        assert retrofitChangerProvider != null;
        this.retrofitChangerProvider = retrofitChangerProvider;
        assert umsSettingsProvider != null;
        this.umsSettingsProvider = umsSettingsProvider;
        assert okHttpClientBuilderProvider != null;
        this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
    }

    @Override
    public final SponsoredDataConfigurationRetrofitHolder get() {
        // Java evaluates arguments left to right, so the persister provider is asked first and the
        // client-builder provider last. If the module method returns null, checkNotNull throws a
        // NullPointerException with the message below.
        return Preconditions.checkNotNull(
                module.getSponsoredDataConfigurationRetrofitHolder(startupConfigurationPersisterProvider.get(), retrofitChangerProvider.get(), umsSettingsProvider.get(), okHttpClientBuilderProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SponsoredDataConfigurationRetrofitHolder> create(CommonDependenciesModule module, Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider, Provider<RetrofitChanger> retrofitChangerProvider, Provider<UmsSettings> umsSettingsProvider, Provider<OkHttpClientBuilderProvider> okHttpClientBuilderProvider) {
        return new CommonDependenciesModule_GetSponsoredDataConfigurationRetrofitHolderFactory(module, startupConfigurationPersisterProvider, retrofitChangerProvider, umsSettingsProvider, okHttpClientBuilderProvider);
    }
}
