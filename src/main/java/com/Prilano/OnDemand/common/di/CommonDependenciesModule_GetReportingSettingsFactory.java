/*
 * Derives ReportingSettings from a SettingsStorageImpl. get() fetches the storage from its
 * provider and passes it to CommonDependenciesModule.getReportingSettings, throwing
 * NullPointerException if the module returns null. Nothing is cached between calls.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.settings.SettingsStorageImpl;
import com.Prilano.OnDemand.domain.settings.ReportingSettings;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetReportingSettingsFactory implements Factory<ReportingSettings> {
  private final CommonDependenciesModule module;
  private final Provider<SettingsStorageImpl> storageSettingsProvider;

  public CommonDependenciesModule_GetReportingSettingsFactory(
      CommonDependenciesModule module,
      Provider<SettingsStorageImpl> storageSettingsProvider) {
    assert module != null;
    this.module = module;
    // Skipped unless assertions are on, in which case a null provider fails only at get().
    assert storageSettingsProvider != null;
    this.storageSettingsProvider = storageSettingsProvider;
  }

  @Override
  public final ReportingSettings get() {
    // The storage provider is consulted on every call; if it throws, getReportingSettings is not
    // reached.
    return Preconditions.checkNotNull(
        module.getReportingSettings(storageSettingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReportingSettings> create(
      CommonDependenciesModule module,
      Provider<SettingsStorageImpl> storageSettingsProvider) {
    return new CommonDependenciesModule_GetReportingSettingsFactory(module, storageSettingsProvider);
  }
}
