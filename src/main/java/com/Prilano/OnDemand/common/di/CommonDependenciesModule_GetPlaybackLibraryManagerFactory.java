/*
 * Supplies the PlaybackLibraryManager for the Dagger graph from VstbConfiguration, the startup
 * configuration persister and ReportingSettings. The three are held as providers and resolved, in
 * that order, only when get() runs. They are then passed to the module's
 * getPlaybackLibraryManager, and a null result is rejected with NullPointerException.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.configuration.VstbConfiguration;
import com.Prilano.OnDemand.domain.settings.ReportingSettings;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfigurationPersister;
import com.Prilano.OnDemand.domain.playback.PlaybackLibraryManager;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetPlaybackLibraryManagerFactory implements Factory<PlaybackLibraryManager> {
    private final CommonDependenciesModule module;
    private final Provider<ReportingSettings> reportingSettingsProvider;
    private final Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider;
    private final Provider<VstbConfiguration> vstbConfigurationProvider;

    /**
     * The parameters follow the module method's order (VstbConfiguration, persister, reporting
     * settings), while the fields are declared in a different order; each assert is skipped unless
     * assertions are on.
     */
    public CommonDependenciesModule_GetPlaybackLibraryManagerFactory(CommonDependenciesModule module, Provider<VstbConfiguration> vstbConfigurationProvider, Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider, Provider<ReportingSettings> reportingSettingsProvider) {
        assert module != null;
        this.module = module;
        assert vstbConfigurationProvider != null;
        this.vstbConfigurationProvider = vstbConfigurationProvider;
        assert startupConfigurationPersisterProvider != null;
        this.startupConfigurationPersisterProvider = startupConfigurationPersisterProvider;
        assert reportingSettingsProvider != null;
        this.reportingSettingsProvider = reportingSettingsProvider;
    }

    @Override
    public final PlaybackLibraryManager get() {
        // Because the dependencies are resolved at call time, any change in what a provider
        // returns between calls is picked up by the next get(); the module method decides whether
        // a new manager is made.
        return Preconditions.checkNotNull(this.module.getPlaybackLibraryManager(this.vstbConfigurationProvider.get(), this.startupConfigurationPersisterProvider.get(), this.reportingSettingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PlaybackLibraryManager> create(CommonDependenciesModule module, Provider<VstbConfiguration> vstbConfigurationProvider, Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider, Provider<ReportingSettings> reportingSettingsProvider) {
        return new CommonDependenciesModule_GetPlaybackLibraryManagerFactory(module, vstbConfigurationProvider, startupConfigurationPersisterProvider, reportingSettingsProvider);
    }
}
