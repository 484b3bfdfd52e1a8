/*
 * Supplies a HeartbeatRetrofitHolder by passing the startup configuration persister, a
 * RetrofitChanger and an OkHttpClientBuilderProvider to
 * CommonDependenciesModule.getHeartbeatRetrofitHolder. It takes the same three inputs as the
 * entitlement token holder factory but calls a different module method, so the two holders come
 * from separate calls. Nothing is cached between get() calls.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.api.quickplay.sponsoreddata.OkHttpClientBuilderProvider;
import com.Prilano.OnDemand.common.retrofit.HeartbeatRetrofitHolder;
import com.Prilano.OnDemand.common.retrofit.RetrofitChanger;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfigurationPersister;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetHeartbeatRetrofitHolderFactory implements Factory<HeartbeatRetrofitHolder> {
  private final CommonDependenciesModule module;

  private final Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider;

  private final Provider<RetrofitChanger> retrofitChangerProvider;

  private final Provider<OkHttpClientBuilderProvider> okHttpClientBuilderProvider;

  public CommonDependenciesModule_GetHeartbeatRetrofitHolderFactory(CommonDependenciesModule module, Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider, Provider<RetrofitChanger> retrofitChangerProvider, Provider<OkHttpClientBuilderProvider> okHttpClientBuilderProvider) {  
    // These asserts guard the stores only when assertions are enabled at runtime. Otherwise nulls
    // pass through and fail inside get().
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
  public final HeartbeatRetrofitHolder get() {  
    // The providers are queried left to right, persister first. A null holder from the module
    // makes checkNotNull throw NullPointerException with the message below.
    return Preconditions.checkNotNull(
    module.getHeartbeatRetrofitHolder(startupConfigurationPersisterProvider.get(), retrofitChangerProvider.get(), okHttpClientBuilderProvider.get()), 
    "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds a new factory on each call, the same as calling the constructor.
   */
  public static Factory<HeartbeatRetrofitHolder> create(CommonDependenciesModule module, Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider, Provider<RetrofitChanger> retrofitChangerProvider, Provider<OkHttpClientBuilderProvider> okHttpClientBuilderProvider) {  
    return new CommonDependenciesModule_GetHeartbeatRetrofitHolderFactory(module, startupConfigurationPersisterProvider, retrofitChangerProvider, okHttpClientBuilderProvider);
  }
}
