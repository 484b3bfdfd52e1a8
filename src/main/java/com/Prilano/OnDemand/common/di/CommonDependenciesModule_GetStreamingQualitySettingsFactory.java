/*
 * Supplies StreamingQualitySettings from CommonDependenciesModule.getStreamingQualitySettings, fed
 * with a SettingsStorageImpl. It follows the same pattern as the other settings factories here.
 * There is one provider, it is read when get() runs, and the module's result must not be null.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.settings.SettingsStorageImpl;
import com.Prilano.OnDemand.domain.settings.StreamingQualitySettings;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetStreamingQualitySettingsFactory implements Factory<StreamingQualitySettings> {
    private final CommonDependenciesModule module;
    /**
     * The field is named storageSettingsProvider but holds a Provider<SettingsStorageImpl>. The
     * storage it yields is what gets passed to the module.
     */
    private final Provider<SettingsStorageImpl> storageSettingsProvider;

    public CommonDependenciesModule_GetStreamingQualitySettingsFactory(CommonDependenciesModule module, Provider<SettingsStorageImpl> storageSettingsProvider) {
        assert module != null;
        this.module = module;
        assert storageSettingsProvider != null;
        this.storageSettingsProvider = storageSettingsProvider;
    }

    @Override
    public final StreamingQualitySettings get() {
        return Preconditions.checkNotNull(
                module.getStreamingQualitySettings(storageSettingsProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<StreamingQualitySettings> create(CommonDependenciesModule module, Provider<SettingsStorageImpl> storageSettingsProvider) {
        return new CommonDependenciesModule_GetStreamingQualitySettingsFactory(module, storageSettingsProvider);
    }
}
