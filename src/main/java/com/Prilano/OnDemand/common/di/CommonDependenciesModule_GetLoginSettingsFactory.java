/*
 * Supplies LoginSettings built from the SettingsStorageImpl that the injected provider returns.
 * Every get reads the storage provider again and delegates to
 * CommonDependenciesModule.getLoginSettings, so this class keeps no state beyond its two
 * constructor arguments.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.settings.SettingsStorageImpl;
import com.Prilano.OnDemand.domain.settings.LoginSettings;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetLoginSettingsFactory implements Factory<LoginSettings> {

    private final CommonDependenciesModule module;
    private final Provider<SettingsStorageImpl> settingsStorageProvider;

    public CommonDependenciesModule_GetLoginSettingsFactory(CommonDependenciesModule module,
                                                            Provider<SettingsStorageImpl> settingsStorageProvider) {
        // Assert checks are skipped unless the JVM runs with assertions enabled.
        assert module != null;
        this.module = module;
        assert settingsStorageProvider != null;
        this.settingsStorageProvider = settingsStorageProvider;
    }

    @Override
    public LoginSettings get() {
        // A null LoginSettings from the module is rejected here with NullPointerException instead
        // of reaching the caller.
        return Preconditions.checkNotNull(
                module.getLoginSettings(settingsStorageProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LoginSettings> create(CommonDependenciesModule module, Provider<SettingsStorageImpl> settingsStorageProvider) {
        return new CommonDependenciesModule_GetLoginSettingsFactory(module, settingsStorageProvider);
    }
}
