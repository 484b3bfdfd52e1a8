/*
 * Dagger factory that builds an ABCPartnerRetrofitHolder. Its get() takes a startup configuration
 * persister, a RetrofitChanger and an OkHttpClientBuilderProvider from their providers and hands
 * all three to the module's method. Nothing is cached here: each get() asks every provider again
 * and calls the module method again. Whether holders are shared therefore depends on scoping
 * outside this class. The static create method is the entry point and simply wraps the
 * constructor.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.api.quickplay.sponsoreddata.OkHttpClientBuilderProvider;
import com.Prilano.OnDemand.common.retrofit.ABCPartnerRetrofitHolder;
import com.Prilano.OnDemand.common.retrofit.RetrofitChanger;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfigurationPersister;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetABCPartnerRetrofitHolderFactory
    implements Factory<ABCPartnerRetrofitHolder> {
  private final CommonDependenciesModule module;

  private final Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider;

  private final Provider<RetrofitChanger> retrofitChangerProvider;

  private final Provider<OkHttpClientBuilderProvider> okHttpClientBuilderProvider;

  public CommonDependenciesModule_GetABCPartnerRetrofitHolderFactory(
      CommonDependenciesModule module,
      Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider,
      Provider<RetrofitChanger> retrofitChangerProvider,
      Provider<OkHttpClientBuilderProvider> okHttpClientBuilderProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null module or
    // provider is stored unchecked and fails later with a NullPointerException inside get().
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
  public ABCPartnerRetrofitHolder get() {
    // The three provider lookups are evaluated left to right before the module call, and a
    // throwing provider stops the rest. A null result from the module throws a
    // NullPointerException with the message below instead of being returned.
    return Preconditions.checkNotNull(
        module.getABCPartnerRetrofitHolder(
            startupConfigurationPersisterProvider.get(),
            retrofitChangerProvider.get(),
            okHttpClientBuilderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator whose parameters are forwarded to the constructor in the same order.
   */
  public static Factory<ABCPartnerRetrofitHolder> create(
      CommonDependenciesModule module,
      Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider,
      Provider<RetrofitChanger> retrofitChangerProvider,
      Provider<OkHttpClientBuilderProvider> okHttpClientBuilderProvider) {
    return new CommonDependenciesModule_GetABCPartnerRetrofitHolderFactory(
        module,
        startupConfigurationPersisterProvider,
        retrofitChangerProvider,
        okHttpClientBuilderProvider);
  }
}
