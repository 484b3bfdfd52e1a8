/*
 * Supplies NBCSettings built from the SettingsStorageImpl given by the injected storage provider.
 * Each get reads that provider and delegates to CommonDependenciesModule.getNBCSettings, holding
 * no result between calls.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.settings.SettingsStorageImpl;
import com.Prilano.OnDemand.domain.settings.NBCSettings;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetNBCSettingsFactory implements Factory<NBCSettings> {

    private final CommonDependenciesModule module;
    private final Provider<SettingsStorageImpl> settingsStorageProvider;

    public CommonDependenciesModule_GetNBCSettingsFactory(CommonDependenciesModule module,
                                                          Provider<SettingsStorageImpl> settingsStorageProvider) {
        // Enforced only when assertions are enabled; otherwise a null module or provider surfaces
        // later as a NullPointerException in get.
        assert module != null;
        this.module = module;
        assert settingsStorageProvider != null;
        this.settingsStorageProvider = settingsStorageProvider;
    }

    @Override
    public NBCSettings get() {
        // Rejects a null NBCSettings from the module with NullPointerException carrying the
        // message below.
        return Preconditions.checkNotNull(
                module.getNBCSettings(settingsStorageProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<NBCSettings> create(CommonDependenciesModule module, Provider<SettingsStorageImpl> settingsStorageProvider) {
        return new CommonDependenciesModule_GetNBCSettingsFactory(module, settingsStorageProvider);
    }
}
