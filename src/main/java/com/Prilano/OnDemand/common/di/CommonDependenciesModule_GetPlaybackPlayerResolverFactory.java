/*
 * Supplies the PlaybackPlayerResolver to the Dagger graph by combining eight dependencies: the
 * startup configuration persister, a LoginGateway, a WorkerProvider, VstbConfiguration, the
 * PlaybackPlayerBitrateResolver, UmsSettings, DeviceInfo and an EventBus. The factory stores a
 * provider for each and resolves all eight only when get() runs. It passes them by position to the
 * module's getPlaybackPlayerResolver. A null result from the module is rejected with
 * NullPointerException.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.configuration.VstbConfiguration;
import com.Prilano.OnDemand.common.playback.player.PlaybackPlayerBitrateResolver;
import com.Prilano.OnDemand.common.playback.player.PlaybackPlayerResolver;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfigurationPersister;
import com.Prilano.OnDemand.domain.usecase.dependency.device.DeviceInfo;
import com.Prilano.OnDemand.domain.usecase.login.LoginGateway;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.work.WorkerProvider;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetPlaybackPlayerResolverFactory implements Factory<PlaybackPlayerResolver> {
    private final CommonDependenciesModule module;
    /**
     * The bitrate resolver is resolved on each get(), so the player resolver receives whatever
     * instance this provider returns at call time.
     */
    private final Provider<PlaybackPlayerBitrateResolver> playbackPlayerBitrateResolverProvider;
    private final Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider;
    private final Provider<VstbConfiguration> vstbConfigurationProvider;
    private final Provider<UmsSettings> umsSettingsProvider;
    /**
     * DeviceInfo, passed seventh to the module method.
     */
    private final Provider<DeviceInfo> deviceInfoProvider;
    /**
     * Named for a gateway but typed as LoginGateway; it supplies the module method's second
     * argument.
     */
    private final Provider<LoginGateway> umsGatewayProvider;
    /**
     * Wraps a WorkerProvider in a Provider; get() unwraps it once per call and passes it third to
     * the module.
     */
    private final Provider<WorkerProvider> workerProvider;
    /**
     * EventBus, passed last and resolved on each call like the others.
     */
    private final Provider<EventBus> eventBusProvider;

    /**
     * The parameter order is the module method's order and differs from the field order above.
     * Because all nine parameter types differ, passing the arguments in the wrong order fails to
     * compile rather than wiring the wrong dependency.
     */
    public CommonDependenciesModule_GetPlaybackPlayerResolverFactory(CommonDependenciesModule module,
                                                                     Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider,
                                                                     Provider<LoginGateway> umsGatewayProvider,
                                                                     Provider<WorkerProvider> workerProvider,
                                                                     Provider<VstbConfiguration> vstbConfigurationProvider,
                                                                     Provider<PlaybackPlayerBitrateResolver> playbackPlayerBitrateResolverProvider,
                                                                     Provider<UmsSettings> umsSettingsProvider,
                                                                     Provider<DeviceInfo> deviceInfoProvider,
                                                                     Provider<EventBus> eventBusProvider) {
        // These asserts catch a null provider only when the JVM runs with -ea; otherwise a null
        // provider shows up later as a NullPointerException inside get().
        assert module != null;
        this.module = module;
        assert startupConfigurationPersisterProvider != null;
        this.startupConfigurationPersisterProvider = startupConfigurationPersisterProvider;
        assert umsGatewayProvider != null;
        this.umsGatewayProvider = umsGatewayProvider;
        assert workerProvider != null;
        this.workerProvider = workerProvider;
        assert vstbConfigurationProvider != null;
        this.vstbConfigurationProvider = vstbConfigurationProvider;
        assert playbackPlayerBitrateResolverProvider != null;
        this.playbackPlayerBitrateResolverProvider = playbackPlayerBitrateResolverProvider;
        assert umsSettingsProvider != null;
        this.umsSettingsProvider = umsSettingsProvider;
        assert deviceInfoProvider != null;
        this.deviceInfoProvider = deviceInfoProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
    }

    @Override
    public final PlaybackPlayerResolver get() {
        // Arguments are evaluated left to right, so the eight providers are called in exactly this
        // order on every get(); a provider that throws stops the call before the module method
        // runs.
        return Preconditions.checkNotNull(this.module.getPlaybackPlayerResolver(this.startupConfigurationPersisterProvider.get(),
                this.umsGatewayProvider.get(),
                this.workerProvider.get(),
                this.vstbConfigurationProvider.get(),
                this.playbackPlayerBitrateResolverProvider.get(),
                this.umsSettingsProvider.get(),
                this.deviceInfoProvider.get(),
                this.eventBusProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point with the constructor's signature and argument order; it only builds the
     * factory and resolves nothing.
     */
    public static Factory<PlaybackPlayerResolver> create(CommonDependenciesModule module,
                                                         Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider,
                                                         Provider<LoginGateway> umsGatewayProvider,
                                                         Provider<WorkerProvider> workerProvider,
                                                         Provider<VstbConfiguration> vstbConfigurationProvider,
                                                         Provider<PlaybackPlayerBitrateResolver> playbackPlayerBitrateResolverProvider,
                                                         Provider<UmsSettings> umsSettingsProvider,
                                                         Provider<DeviceInfo> deviceInfoProvider,
                                                         Provider<EventBus> eventBusProvider) {
        return new CommonDependenciesModule_GetPlaybackPlayerResolverFactory(module,
                startupConfigurationPersisterProvider,
                umsGatewayProvider,
                workerProvider,
                vstbConfigurationProvider,
                playbackPlayerBitrateResolverProvider,
                umsSettingsProvider,
                deviceInfoProvider,
                eventBusProvider);
    }
}
