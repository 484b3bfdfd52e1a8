/*
 * Supplies UmsSettings by passing a SettingsStorageImpl to
 * CommonDependenciesModule.getUmsSettings. UmsSettings is also an input type for the
 * sponsored-data Retrofit holder factory and the UMS gateway factory here.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.settings.SettingsStorageImpl;
import com.Prilano.OnDemand.domain.settings.UmsSettings;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetUmsSettingsFactory implements Factory<UmsSettings> {
    private final CommonDependenciesModule module;
    private final Provider<SettingsStorageImpl> settingsStorageProvider;

    public CommonDependenciesModule_GetUmsSettingsFactory(CommonDependenciesModule module, Provider<SettingsStorageImpl> settingsStorageProvider) {
        assert module != null;
        this.module = module;
        assert settingsStorageProvider != null;
        this.settingsStorageProvider = settingsStorageProvider;
    }

    @Override
    public final UmsSettings get() {
        // The storage is resolved on each call and the module method runs each time. A null result
        // throws a NullPointerException.
        return Preconditions.checkNotNull(
                module.getUmsSettings(settingsStorageProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<UmsSettings> create(CommonDependenciesModule module, Provider<SettingsStorageImpl> settingsStorageProvider) {
        return new CommonDependenciesModule_GetUmsSettingsFactory(module, settingsStorageProvider);
    }
}
