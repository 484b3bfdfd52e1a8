/*
 * Builds a SettingsStorageImpl, the type that the ReportingSettings and
 * SponsorDataNotificationSettings factories consume. It does this by passing a PreferenceStore, a
 * StartupConfigurationPersister and a MetaDataAppProvider to
 * CommonDependenciesModule.getSettingsStorage. Each get() fetches all three from their providers
 * and calls the module method again. No storage is kept here, so sharing one instance relies on
 * scoping elsewhere. A null result triggers a NullPointerException.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.settings.SettingsStorageImpl;
import com.Prilano.OnDemand.domain.MetaDataAppProvider;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfigurationPersister;
import com.Prilano.infras.preferences.PreferenceStore;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetSettingsStorageFactory implements Factory<SettingsStorageImpl> {
  private final CommonDependenciesModule module;
  private final Provider<PreferenceStore> sharedPreferencesStorageProvider;
  private final Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider;
  /**
   * Holds a Provider of MetaDataAppProvider, not the app provider itself; get() must be called on
   * it to obtain one.
   */
  private final Provider<MetaDataAppProvider> metaDataAppProvider;

  public CommonDependenciesModule_GetSettingsStorageFactory(
      CommonDependenciesModule module,
      Provider<PreferenceStore> sharedPreferencesStorageProvider,
      Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider,
      Provider<MetaDataAppProvider> metaDataAppProvider) {
    // Checked only under enabled assertions; otherwise nulls are accepted and fail in get().
    assert module != null;
    this.module = module;
    assert sharedPreferencesStorageProvider != null;
    this.sharedPreferencesStorageProvider = sharedPreferencesStorageProvider;
    assert startupConfigurationPersisterProvider != null;
    this.startupConfigurationPersisterProvider = startupConfigurationPersisterProvider;
    assert metaDataAppProvider != null;
    this.metaDataAppProvider = metaDataAppProvider;
  }

  @Override
  public final SettingsStorageImpl get() {
    // The preference store is fetched first, then the persister, then the metadata provider. Any
    // exception among them prevents getSettingsStorage from running.
    return Preconditions.checkNotNull(
        module.getSettingsStorage(sharedPreferencesStorageProvider.get(), startupConfigurationPersisterProvider.get(), metaDataAppProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SettingsStorageImpl> create(
      CommonDependenciesModule module,
      Provider<PreferenceStore> sharedPreferencesStorageProvider,
      Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider,
      Provider<MetaDataAppProvider> metaDataAppProvider) {
    return new CommonDependenciesModule_GetSettingsStorageFactory(module, sharedPreferencesStorageProvider, startupConfigurationPersisterProvider, metaDataAppProvider);
  }
}
