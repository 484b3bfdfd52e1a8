/*
 * Dagger factory producing cast settings. Its get() passes the SettingsStorageImpl from its
 * provider to the module method on every call and rejects a null result.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.settings.SettingsStorageImpl;
import com.Prilano.OnDemand.domain.settings.CastSettings;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetCastSettingsFactory
    implements Factory<CastSettings> {
  private final CommonDependenciesModule module;

  /**
   * Requires the concrete SettingsStorageImpl binding, not an abstract storage type.
   */
  private final Provider<SettingsStorageImpl> settingsStorageProvider;

  public CommonDependenciesModule_GetCastSettingsFactory(
      CommonDependenciesModule module, Provider<SettingsStorageImpl> settingsStorageProvider) {
    assert module != null;
    this.module = module;
    assert settingsStorageProvider != null;
    this.settingsStorageProvider = settingsStorageProvider;
  }

  @Override
  public CastSettings get() {
    // A null from the module throws a NullPointerException with the message below. Nothing is
    // cached between calls.
    return Preconditions.checkNotNull(
        module.getCastSettings(settingsStorageProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator that forwards both arguments unchanged to the constructor.
   */
  public static Factory<CastSettings> create(
      CommonDependenciesModule module, Provider<SettingsStorageImpl> settingsStorageProvider) {
    return new CommonDependenciesModule_GetCastSettingsFactory(module, settingsStorageProvider);
  }
}
