/*
 * Builds a GetLiveChannelToPlayUseCaseImpl. It reads the channel settings from the app
 * dependencies and passes them to requireImplementation with their interface class, then wraps
 * them with the locator in the use case's dependency holder.
 */
package com.Prilano.OnDemand.domain.usecase.channel;

import com.Prilano.OnDemand.domain.settings.ChannelSettings;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;

public final class GetLiveChannelToPlayUseCaseProvider extends UseCaseProvider {
    @Override
    protected final Object create(AppDependencies dependencies, UseCaseLocator providerContext) {
        Class<ChannelSettings> channelSettingsClass = ChannelSettings.class;
        ChannelSettings channelSettings = dependencies.getChannelSettings();
        // The settings are checked before the holder and the use case are built.
        requireImplementation(channelSettingsClass, channelSettings);
        GetLiveChannelToPlayUseCaseImpl.GetLiveChannelToPlayDependencies useCaseDependencies = new GetLiveChannelToPlayUseCaseImpl.GetLiveChannelToPlayDependencies(channelSettings, providerContext);
        GetLiveChannelToPlayUseCaseImpl useCase = new GetLiveChannelToPlayUseCaseImpl(useCaseDependencies);
        return useCase;
    }
}
