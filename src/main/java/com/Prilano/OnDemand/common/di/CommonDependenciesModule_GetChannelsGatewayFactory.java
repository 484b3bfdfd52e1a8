/*
 * Builds a ChannelsGateway by taking six dependencies from their providers and passing them to
 * CommonDependenciesModule.getChannelsGateway. The constructor only stores the providers, and
 * get() reads them, so each dependency is resolved lazily, once per get() call. If the module
 * returns a null gateway, the factory throws a NullPointerException instead of passing the null
 * on.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.retrofit.DiscoveryRetrofitHolder;
import com.Prilano.OnDemand.common.retrofit.HeartbeatRetrofitHolder;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.service.ImageURLProviderFactory;
import com.Prilano.OnDemand.domain.usecase.channel.cache.ChannelCache;
import com.Prilano.OnDemand.domain.usecase.channel.cache.LiveProgramPlaybackCache;
import com.Prilano.OnDemand.domain.usecase.channel.dependency.ChannelsGateway;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetChannelsGatewayFactory implements Factory<ChannelsGateway> {
    private final CommonDependenciesModule module;
    private final Provider<DiscoveryRetrofitHolder> discoveryRetrofitHolderProvider;
    private final Provider<HeartbeatRetrofitHolder> heartbeatRetrofitHolderProvider;
    private final Provider<UmsSettings> umsSettingsProvider;
    private final Provider<ImageURLProviderFactory> imageURLProviderGatewayProvider;
    private final Provider<ChannelCache> channelsCacheProvider;
    private final Provider<LiveProgramPlaybackCache> programsCacheProvider;

    /**
     * Each assert runs only when the JVM has assertions enabled. Otherwise a null provider is
     * stored without complaint and fails with a NullPointerException on the first get().
     */
    public CommonDependenciesModule_GetChannelsGatewayFactory(CommonDependenciesModule module, Provider<DiscoveryRetrofitHolder> discoveryRetrofitHolderProvider, Provider<HeartbeatRetrofitHolder> heartbeatRetrofitHolderProvider, Provider<UmsSettings> umsSettingsProvider, Provider<ImageURLProviderFactory> imageURLProviderGatewayProvider, Provider<ChannelCache> channelsCacheProvider, Provider<LiveProgramPlaybackCache> programsCacheProvider) {
        assert module != null;

        this.module = module;
        assert discoveryRetrofitHolderProvider != null;

        this.discoveryRetrofitHolderProvider = discoveryRetrofitHolderProvider;
        assert heartbeatRetrofitHolderProvider != null;

        this.heartbeatRetrofitHolderProvider = heartbeatRetrofitHolderProvider;
        assert umsSettingsProvider != null;

        this.umsSettingsProvider = umsSettingsProvider;
        assert imageURLProviderGatewayProvider != null;

        this.imageURLProviderGatewayProvider = imageURLProviderGatewayProvider;
        assert channelsCacheProvider != null;

        this.channelsCacheProvider = channelsCacheProvider;
        assert programsCacheProvider != null;

        this.programsCacheProvider = programsCacheProvider;
    }

    @Override
    public final ChannelsGateway get() {
        // Java evaluates arguments left to right, so the providers are queried in field order:
        // DiscoveryRetrofitHolder, HeartbeatRetrofitHolder, UmsSettings, ImageURLProviderFactory,
        // ChannelCache, then LiveProgramPlaybackCache. If one provider throws, the providers after
        // it are never queried and getChannelsGateway is not called.
        return Preconditions.checkNotNull(this.module.getChannelsGateway(this.discoveryRetrofitHolderProvider.get(), this.heartbeatRetrofitHolderProvider.get(), this.umsSettingsProvider.get(), this.imageURLProviderGatewayProvider.get(), this.channelsCacheProvider.get(), this.programsCacheProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point that returns the same object as the constructor, typed as
     * Factory<ChannelsGateway>. It takes its arguments in the constructor's order, so reordering
     * one signature means reordering the other.
     */
    public static Factory<ChannelsGateway> create(CommonDependenciesModule module, Provider<DiscoveryRetrofitHolder> discoveryRetrofitHolderProvider, Provider<HeartbeatRetrofitHolder> heartbeatRetrofitHolderProvider, Provider<UmsSettings> umsSettingsProvider, Provider<ImageURLProviderFactory> imageURLProviderGatewayProvider, Provider<ChannelCache> channelsCacheProvider, Provider<LiveProgramPlaybackCache> programsCacheProvider) {
        return new CommonDependenciesModule_GetChannelsGatewayFactory(module, discoveryRetrofitHolderProvider, heartbeatRetrofitHolderProvider, umsSettingsProvider, imageURLProviderGatewayProvider, channelsCacheProvider, programsCacheProvider);
    }
}
