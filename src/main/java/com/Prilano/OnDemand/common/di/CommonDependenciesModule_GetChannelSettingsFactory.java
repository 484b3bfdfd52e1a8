/*
 * Dagger factory producing channel settings. Its get() passes the SettingsStorageImpl from its
 * provider to the module method on each call and throws if the module returns null.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.settings.SettingsStorageImpl;
import com.Prilano.OnDemand.domain.settings.ChannelSettings;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetChannelSettingsFactory
    implements Factory<ChannelSettings> {
  private final CommonDependenciesModule module;

  /**
   * Needs the concrete SettingsStorageImpl binding, the same type the cast and autoplay settings
   * factories use.
   */
  private final Provider<SettingsStorageImpl> settingsStorageProvider;

  public CommonDependenciesModule_GetChannelSettingsFactory(
      CommonDependenciesModule module, Provider<SettingsStorageImpl> settingsStorageProvider) {
    assert module != null;
    this.module = module;
    assert settingsStorageProvider != null;
    this.settingsStorageProvider = settingsStorageProvider;
  }

  @Override
  public ChannelSettings get() {
    // The provider and the module are consulted anew every time; sharing depends on their scoping,
    // not on this factory.
    return Preconditions.checkNotNull(
        module.getChannelSettings(settingsStorageProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChannelSettings> create(
      CommonDependenciesModule module, Provider<SettingsStorageImpl> settingsStorageProvider) {
    return new CommonDependenciesModule_GetChannelSettingsFactory(module, settingsStorageProvider);
  }
}
