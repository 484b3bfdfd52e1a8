/*
 * Supplies HiddenSettings by handing a SettingsStorageImpl from its provider to
 * CommonDependenciesModule.getHiddenSettings on each get().
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.settings.SettingsStorageImpl;
import com.Prilano.OnDemand.domain.settings.HiddenSettings;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetHiddenSettingsFactory implements Factory<HiddenSettings> {
  private final CommonDependenciesModule module;

  /**
   * The field is typed as the concrete SettingsStorageImpl, so the graph must provide that class
   * itself rather than an interface.
   */
  private final Provider<SettingsStorageImpl> storageSettingsProvider;

  public CommonDependenciesModule_GetHiddenSettingsFactory(CommonDependenciesModule module, Provider<SettingsStorageImpl> storageSettingsProvider) {  
    assert module != null;
    this.module = module;
    assert storageSettingsProvider != null;
    this.storageSettingsProvider = storageSettingsProvider;
  }

  @Override 
  public final HiddenSettings get() {  
    // The storage is fetched fresh on each call. A null settings object results in
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
    module.getHiddenSettings(storageSettingsProvider.get()), 
    "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HiddenSettings> create(CommonDependenciesModule module, Provider<SettingsStorageImpl> storageSettingsProvider) {  
    return new CommonDependenciesModule_GetHiddenSettingsFactory(module, storageSettingsProvider);
  }
}
