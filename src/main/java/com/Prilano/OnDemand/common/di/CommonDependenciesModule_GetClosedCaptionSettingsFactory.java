/*
 * Produces ClosedCaptionSettings by passing a SettingsStorageImpl from its provider to
 * CommonDependenciesModule.getClosedCaptionSettings, and throws a NullPointerException if the
 * module returns null.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.settings.SettingsStorageImpl;
import com.Prilano.OnDemand.domain.settings.ClosedCaptionSettings;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetClosedCaptionSettingsFactory implements Factory<ClosedCaptionSettings> {
    private final CommonDependenciesModule module;
    private final Provider<SettingsStorageImpl> settingsStorageProvider;

    /**
     * The asserts check the arguments only when assertions are enabled.
     */
    public CommonDependenciesModule_GetClosedCaptionSettingsFactory(CommonDependenciesModule module, Provider<SettingsStorageImpl> settingsStorageProvider) {
        assert module != null;

        this.module = module;
        assert settingsStorageProvider != null;

        this.settingsStorageProvider = settingsStorageProvider;
    }

    @Override
    public final ClosedCaptionSettings get() {
        // The storage is fetched inside each get(), not at construction, so creating this factory
        // never requests a SettingsStorageImpl. Every get() also calls the module again.
        return Preconditions.checkNotNull(this.module.getClosedCaptionSettings(this.settingsStorageProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ClosedCaptionSettings> create(CommonDependenciesModule module, Provider<SettingsStorageImpl> settingsStorageProvider) {
        return new CommonDependenciesModule_GetClosedCaptionSettingsFactory(module, settingsStorageProvider);
    }
}
