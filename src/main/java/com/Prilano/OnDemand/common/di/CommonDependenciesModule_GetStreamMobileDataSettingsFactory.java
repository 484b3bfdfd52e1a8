/*
 * Supplies StreamMobileDataSettings by passing a SettingsStorageImpl to
 * CommonDependenciesModule.getStreamMobileDataSettings. The storage is taken from its provider on
 * each get() call, and the module method runs each time; this factory caches neither. A null from
 * the module method makes checkNotNull throw a NullPointerException with the message shown.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.settings.SettingsStorageImpl;
import com.Prilano.OnDemand.domain.settings.StreamMobileDataSettings;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetStreamMobileDataSettingsFactory implements Factory<StreamMobileDataSettings> {
    private final CommonDependenciesModule module;
    /**
     * The provider is typed to the concrete SettingsStorageImpl, so whatever feeds it must supply
     * that class rather than an interface.
     */
    private final Provider<SettingsStorageImpl> settingsStorageProvider;

    public CommonDependenciesModule_GetStreamMobileDataSettingsFactory(CommonDependenciesModule module, Provider<SettingsStorageImpl> settingsStorageProvider) {
        assert module != null;
        this.module = module;
        assert settingsStorageProvider != null;
        this.settingsStorageProvider = settingsStorageProvider;
    }

    @Override
    public final StreamMobileDataSettings get() {
        return Preconditions.checkNotNull(
                module.getStreamMobileDataSettings(settingsStorageProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<StreamMobileDataSettings> create(CommonDependenciesModule module, Provider<SettingsStorageImpl> settingsStorageProvider) {
        return new CommonDependenciesModule_GetStreamMobileDataSettingsFactory(module, settingsStorageProvider);
    }
}
