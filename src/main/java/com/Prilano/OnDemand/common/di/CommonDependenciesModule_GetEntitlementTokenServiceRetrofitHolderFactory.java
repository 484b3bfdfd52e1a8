/*
 * Supplies an EntitlementTokenServiceRetrofitHolder by calling
 * CommonDependenciesModule.getEntitlementTokenServiceRetrofitHolder. The constructor stores the
 * module and three providers. Each get() pulls one value from every provider, passes them to the
 * module method and rejects a null result. Nothing is cached here, so every get() goes through the
 * module method again.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.api.quickplay.sponsoreddata.OkHttpClientBuilderProvider;
import com.Prilano.OnDemand.common.retrofit.EntitlementTokenServiceRetrofitHolder;
import com.Prilano.OnDemand.common.retrofit.RetrofitChanger;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfigurationPersister;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetEntitlementTokenServiceRetrofitHolderFactory implements Factory<EntitlementTokenServiceRetrofitHolder> {
  private final CommonDependenciesModule module;

  private final Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider;

  private final Provider<RetrofitChanger> retrofitChangerProvider;

  private final Provider<OkHttpClientBuilderProvider> okHttpClientBuilderProvider;

  public CommonDependenciesModule_GetEntitlementTokenServiceRetrofitHolderFactory(CommonDependenciesModule module, Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider, Provider<RetrofitChanger> retrofitChangerProvider, Provider<OkHttpClientBuilderProvider> okHttpClientBuilderProvider) {  
    // These asserts run only when the JVM has assertions enabled. Without them a null argument is
    // stored silently and fails later, when get() dereferences it.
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
  public final EntitlementTokenServiceRetrofitHolder get() {  
    // Java evaluates arguments left to right, so the persister provider is queried first, then the
    // changer, then the client builder provider. A null from the module method makes checkNotNull
    // throw a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
    module.getEntitlementTokenServiceRetrofitHolder(startupConfigurationPersisterProvider.get(), retrofitChangerProvider.get(), okHttpClientBuilderProvider.get()), 
    "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EntitlementTokenServiceRetrofitHolder> create(CommonDependenciesModule module, Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider, Provider<RetrofitChanger> retrofitChangerProvider, Provider<OkHttpClientBuilderProvider> okHttpClientBuilderProvider) {  
    return new CommonDependenciesModule_GetEntitlementTokenServiceRetrofitHolderFactory(module, startupConfigurationPersisterProvider, retrofitChangerProvider, okHttpClientBuilderProvider);
  }
}
