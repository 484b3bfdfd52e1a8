/*
 * Hands a RecentSearchesGateway to Dagger by passing the PreferenceStore from its provider to
 * CommonDependenciesModule.getRecentSearchesGateway on every get() call, with no caching here, and
 * rejects a null result with a NullPointerException.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.domain.usecase.search.RecentSearchesGateway;
import com.Prilano.infras.preferences.PreferenceStore;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetRecentSearchesGatewayFactory implements Factory<RecentSearchesGateway> {
  private final CommonDependenciesModule module;
  private final Provider<PreferenceStore> sharedPreferencesProvider;

  public CommonDependenciesModule_GetRecentSearchesGatewayFactory(
      CommonDependenciesModule module,
      Provider<PreferenceStore> sharedPreferencesProvider) {
    // Checked only when assertions are enabled; with them off, a null provider surfaces as a
    // NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public final RecentSearchesGateway get() {
    // The PreferenceStore provider is asked anew each time, before the module method runs; if it
    // throws, getRecentSearchesGateway is never called.
    return Preconditions.checkNotNull(
        module.getRecentSearchesGateway(sharedPreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RecentSearchesGateway> create(
      CommonDependenciesModule module,
      Provider<PreferenceStore> sharedPreferencesProvider) {
    return new CommonDependenciesModule_GetRecentSearchesGatewayFactory(module, sharedPreferencesProvider);
  }
}
