/*
 * Produces the PlaybackPlayerBitrateResolver for the Dagger graph. The factory keeps the module
 * and three providers. When get() runs, it resolves the startup configuration persister, the
 * StreamingQualitySettings and a NetworkStatus2, in that order, and passes them to the module's
 * getPlaybackBitrateResolver. A null result is rejected, so injected code never receives a null
 * resolver.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.playback.player.PlaybackPlayerBitrateResolver;
import com.Prilano.OnDemand.domain.settings.StreamingQualitySettings;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfigurationPersister;
import com.Prilano.OnDemand.domain.usecase.dependency.NetworkStatus2;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetPlaybackBitrateResolverFactory implements Factory<PlaybackPlayerBitrateResolver> {
    private final CommonDependenciesModule module;
    /**
     * Despite its name, this field yields a NetworkStatus2, which the module method receives as
     * its third argument.
     */
    private final Provider<NetworkStatus2> networkCheckerGatewayProvider;
    private final Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider;
    private final Provider<StreamingQualitySettings> streamingQualitySettingsProvider;

    /**
     * The constructor order matches the module method (persister, quality settings, network
     * status), not the field order above; the asserts act only when assertions are enabled.
     */
    public CommonDependenciesModule_GetPlaybackBitrateResolverFactory(CommonDependenciesModule module, Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider, Provider<StreamingQualitySettings> streamingQualitySettingsProvider, Provider<NetworkStatus2> networkCheckerGatewayProvider) {
        assert module != null;
        this.module = module;
        assert startupConfigurationPersisterProvider != null;
        this.startupConfigurationPersisterProvider = startupConfigurationPersisterProvider;
        assert streamingQualitySettingsProvider != null;
        this.streamingQualitySettingsProvider = streamingQualitySettingsProvider;
        assert networkCheckerGatewayProvider != null;
        this.networkCheckerGatewayProvider = networkCheckerGatewayProvider;
    }

    @Override
    public final PlaybackPlayerBitrateResolver get() {
        // Nothing is cached here, so each call runs the module method again with freshly resolved
        // dependencies.
        return Preconditions.checkNotNull(this.module.getPlaybackBitrateResolver(this.startupConfigurationPersisterProvider.get(), this.streamingQualitySettingsProvider.get(), this.networkCheckerGatewayProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Takes its arguments in the constructor's order.
     */
    public static Factory<PlaybackPlayerBitrateResolver> create(CommonDependenciesModule module, Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider, Provider<StreamingQualitySettings> streamingQualitySettingsProvider, Provider<NetworkStatus2> networkCheckerGatewayProvider) {
        return new CommonDependenciesModule_GetPlaybackBitrateResolverFactory(module, startupConfigurationPersisterProvider, streamingQualitySettingsProvider, networkCheckerGatewayProvider);
    }
}
