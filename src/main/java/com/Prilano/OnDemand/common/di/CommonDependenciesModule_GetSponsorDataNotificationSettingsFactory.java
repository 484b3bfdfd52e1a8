/*
 * Derives SponsorDataNotificationSettings from a SettingsStorageImpl obtained through its
 * provider, passing it to CommonDependenciesModule.getSponsorDataNotificationSettings on every
 * get(). The factory stores only the module and the provider, and a null result is turned into a
 * NullPointerException.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.settings.SettingsStorageImpl;
import com.Prilano.OnDemand.domain.settings.SponsorDataNotificationSettings;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetSponsorDataNotificationSettingsFactory implements Factory<SponsorDataNotificationSettings> {
  private final CommonDependenciesModule module;
  private final Provider<SettingsStorageImpl> settingsStorageProvider;

  public CommonDependenciesModule_GetSponsorDataNotificationSettingsFactory(
      CommonDependenciesModule module,
      Provider<SettingsStorageImpl> settingsStorageProvider) {
    assert module != null;
    this.module = module;
    // Enforced only when assertions are enabled.
    assert settingsStorageProvider != null;
    this.settingsStorageProvider = settingsStorageProvider;
  }

  @Override
  public final SponsorDataNotificationSettings get() {
    // If resolving the storage throws, the module method is never called and the exception
    // propagates from get().
    return Preconditions.checkNotNull(
        module.getSponsorDataNotificationSettings(settingsStorageProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SponsorDataNotificationSettings> create(
      CommonDependenciesModule module,
      Provider<SettingsStorageImpl> settingsStorageProvider) {
    return new CommonDependenciesModule_GetSponsorDataNotificationSettingsFactory(module, settingsStorageProvider);
  }
}
