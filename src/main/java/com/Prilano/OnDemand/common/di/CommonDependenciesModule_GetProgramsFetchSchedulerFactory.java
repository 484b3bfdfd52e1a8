/*
 * Supplies a ProgramsFetchScheduler to the Dagger graph from a ChannelsGateway, ChannelSettings
 * and a WorkerProvider. The three are held as providers and resolved, in that order, only when
 * get() runs. They are then passed to the module's getProgramsFetchScheduler, and a null scheduler
 * is rejected.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.domain.settings.ChannelSettings;
import com.Prilano.OnDemand.domain.usecase.component.ProgramsFetchScheduler;
import com.Prilano.OnDemand.domain.usecase.channel.dependency.ChannelsGateway;
import com.Prilano.infras.work.WorkerProvider;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetProgramsFetchSchedulerFactory implements Factory<ProgramsFetchScheduler> {
    /**
     * The fields are declared in a different order from the constructor and the module method, so
     * read get() for the order in which arguments are passed.
     */
    private final Provider<ChannelSettings> channelSettingsProvider;
    private final Provider<ChannelsGateway> channelsGatewayProvider;
    private final CommonDependenciesModule module;
    private final Provider<WorkerProvider> workerProvider;

    /**
     * The null asserts apply only when assertions are enabled.
     */
    public CommonDependenciesModule_GetProgramsFetchSchedulerFactory(CommonDependenciesModule module, Provider<ChannelsGateway> channelsGatewayProvider, Provider<ChannelSettings> channelSettingsProvider, Provider<WorkerProvider> workerProvider) {
        assert module != null;
        this.module = module;
        assert channelsGatewayProvider != null;
        this.channelsGatewayProvider = channelsGatewayProvider;
        assert channelSettingsProvider != null;
        this.channelSettingsProvider = channelSettingsProvider;
        assert workerProvider != null;
        this.workerProvider = workerProvider;
    }

    @Override
    public final ProgramsFetchScheduler get() {
        // Every call resolves all three providers and runs the module method again; if the module
        // returns null, checkNotNull throws a NullPointerException with the message below.
        return Preconditions.checkNotNull(this.module.getProgramsFetchScheduler(this.channelsGatewayProvider.get(), this.channelSettingsProvider.get(), this.workerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ProgramsFetchScheduler> create(CommonDependenciesModule module, Provider<ChannelsGateway> channelsGatewayProvider, Provider<ChannelSettings> channelSettingsProvider, Provider<WorkerProvider> workerProvider) {
        return new CommonDependenciesModule_GetProgramsFetchSchedulerFactory(module, channelsGatewayProvider, channelSettingsProvider, workerProvider);
    }
}
