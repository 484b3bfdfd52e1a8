/*
 * Dagger factory that builds autoplay-next-episode settings by handing the SettingsStorageImpl
 * from its provider to the module method. Each get() repeats both the provider lookup and the
 * module call, and a null result is rejected with an exception.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.settings.SettingsStorageImpl;
import com.Prilano.OnDemand.domain.settings.AutoplayNextEpisodeSettings;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetAutoplayNextEpisodeSettingsFactory
    implements Factory<AutoplayNextEpisodeSettings> {
  private final CommonDependenciesModule module;

  /**
   * Typed on the concrete storage class, so the binding must supply SettingsStorageImpl itself
   * rather than an interface.
   */
  private final Provider<SettingsStorageImpl> settingsStorageProvider;

  public CommonDependenciesModule_GetAutoplayNextEpisodeSettingsFactory(
      CommonDependenciesModule module, Provider<SettingsStorageImpl> settingsStorageProvider) {
    assert module != null;
    this.module = module;
    assert settingsStorageProvider != null;
    this.settingsStorageProvider = settingsStorageProvider;
  }

  @Override
  public AutoplayNextEpisodeSettings get() {
    // checkNotNull turns a null result into an immediate NullPointerException.
    return Preconditions.checkNotNull(
        module.getAutoplayNextEpisodeSettings(settingsStorageProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AutoplayNextEpisodeSettings> create(
      CommonDependenciesModule module, Provider<SettingsStorageImpl> settingsStorageProvider) {
    return new CommonDependenciesModule_GetAutoplayNextEpisodeSettingsFactory(
        module, settingsStorageProvider);
  }
}
