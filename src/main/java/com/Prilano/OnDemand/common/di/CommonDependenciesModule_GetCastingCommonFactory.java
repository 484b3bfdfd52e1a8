/*
 * Dagger factory that builds the casting helper from cast settings, UMS settings, a WorkerProvider
 * and the app metadata provider. Each get() requests all four values again and calls the module,
 * with no caching. CastSettings is also the type produced by the cast settings factory, so when
 * the component links them the two chain together, and the sharing follows that binding's scope.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.casting.CastingCommon;
import com.Prilano.OnDemand.domain.MetaDataAppProvider;
import com.Prilano.OnDemand.domain.settings.CastSettings;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.infras.work.WorkerProvider;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetCastingCommonFactory
    implements Factory<CastingCommon> {
  private final CommonDependenciesModule module;

  private final Provider<CastSettings> castSettingsProvider;

  private final Provider<UmsSettings> umsSettingsProvider;

  /**
   * Its get() yields the WorkerProvider object itself, which is then handed to the module.
   */
  private final Provider<WorkerProvider> workerProvider;

  private final Provider<MetaDataAppProvider> metaDataAppProvider;

  public CommonDependenciesModule_GetCastingCommonFactory(
      CommonDependenciesModule module,
      Provider<CastSettings> castSettingsProvider,
      Provider<UmsSettings> umsSettingsProvider,
      Provider<WorkerProvider> workerProvider,
      Provider<MetaDataAppProvider> metaDataAppProvider) {
    // Null checks run only with assertions enabled; otherwise bad input fails later in get().
    assert module != null;
    this.module = module;
    assert castSettingsProvider != null;
    this.castSettingsProvider = castSettingsProvider;
    assert umsSettingsProvider != null;
    this.umsSettingsProvider = umsSettingsProvider;
    assert workerProvider != null;
    this.workerProvider = workerProvider;
    assert metaDataAppProvider != null;
    this.metaDataAppProvider = metaDataAppProvider;
  }

  @Override
  public CastingCommon get() {
    // All four lookups finish before the module call, and an exception in an earlier one prevents
    // the later ones. A null result is rejected.
    return Preconditions.checkNotNull(
        module.getCastingCommon(
            castSettingsProvider.get(),
            umsSettingsProvider.get(),
            workerProvider.get(),
            metaDataAppProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator that passes its five arguments straight to the constructor.
   */
  public static Factory<CastingCommon> create(
      CommonDependenciesModule module,
      Provider<CastSettings> castSettingsProvider,
      Provider<UmsSettings> umsSettingsProvider,
      Provider<WorkerProvider> workerProvider,
      Provider<MetaDataAppProvider> metaDataAppProvider) {
    return new CommonDependenciesModule_GetCastingCommonFactory(
        module, castSettingsProvider, umsSettingsProvider, workerProvider, metaDataAppProvider);
  }
}
