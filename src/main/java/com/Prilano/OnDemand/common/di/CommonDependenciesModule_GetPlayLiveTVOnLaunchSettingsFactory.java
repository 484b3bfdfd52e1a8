/*
 * Supplies PlayLiveTVOnLaunchSettings for the Dagger graph by resolving a SettingsStorageImpl,
 * passing it to the module's getPlayLiveTVOnLaunchSettings and null-checking the result.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.settings.SettingsStorageImpl;
import com.Prilano.OnDemand.domain.settings.PlayLiveTVOnLaunchSettings;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetPlayLiveTVOnLaunchSettingsFactory implements Factory<PlayLiveTVOnLaunchSettings> {
    private final CommonDependenciesModule module;
    /**
     * This provider is typed to the concrete SettingsStorageImpl, so the graph must bind that
     * class itself, not only an interface it implements.
     */
    private final Provider<SettingsStorageImpl> settingsStorageProvider;

    public CommonDependenciesModule_GetPlayLiveTVOnLaunchSettingsFactory(CommonDependenciesModule module, Provider<SettingsStorageImpl> settingsStorageProvider) {
        assert module != null;
        this.module = module;
        assert settingsStorageProvider != null;
        this.settingsStorageProvider = settingsStorageProvider;
    }

    @Override
    public final PlayLiveTVOnLaunchSettings get() {
        // Storage is resolved again on every get(); a null settings object from the module throws
        // NullPointerException with the message shown.
        return Preconditions.checkNotNull(this.module.getPlayLiveTVOnLaunchSettings(this.settingsStorageProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PlayLiveTVOnLaunchSettings> create(CommonDependenciesModule module, Provider<SettingsStorageImpl> settingsStorageProvider) {
        return new CommonDependenciesModule_GetPlayLiveTVOnLaunchSettingsFactory(module, settingsStorageProvider);
    }
}
