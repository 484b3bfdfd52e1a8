/*
 * Supplies NielsenSettings built from the SettingsStorageImpl returned by the injected storage
 * provider, the same storage type the login, mute and NBC settings factories take. Each get reads
 * that provider and delegates to CommonDependenciesModule.getNielsenSettings, keeping no result.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.settings.SettingsStorageImpl;
import com.Prilano.OnDemand.domain.settings.NielsenSettings;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetNielsenSettingsFactory implements Factory<NielsenSettings> {

    private final CommonDependenciesModule module;
    private final Provider<SettingsStorageImpl> settingsStorageProvider;

    public CommonDependenciesModule_GetNielsenSettingsFactory(CommonDependenciesModule module,
                                                              Provider<SettingsStorageImpl> settingsStorageProvider) {
        // Skipped unless assertions are enabled, so a null argument is normally caught only in
        // get.
        assert module != null;
        this.module = module;
        assert settingsStorageProvider != null;
        this.settingsStorageProvider = settingsStorageProvider;
    }

    @Override
    public NielsenSettings get() {
        // A null NielsenSettings from the module is rejected here with NullPointerException.
        return Preconditions.checkNotNull(
                module.getNielsenSettings(settingsStorageProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<NielsenSettings> create(CommonDependenciesModule module, Provider<SettingsStorageImpl> settingsStorageProvider) {
        return new CommonDependenciesModule_GetNielsenSettingsFactory(module, settingsStorageProvider);
    }
}
