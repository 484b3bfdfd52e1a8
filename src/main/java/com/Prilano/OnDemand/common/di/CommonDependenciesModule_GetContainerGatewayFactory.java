/*
 * Assembles a ContainerGateway from eight dependencies: the DiscoveryRetrofitHolder, UmsSettings,
 * three container caches, the StartupConfigurationPersister, the ImageURLProviderFactory and the
 * ChannelCache. Each arrives as a Provider held in a final field. get() resolves all of them and
 * passes them to CommonDependenciesModule.getContainerGateway in the constructor's parameter
 * order. Nothing is memoised here, so every get() both queries the providers again and calls the
 * module again, and a null gateway is rejected with a NullPointerException.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.retrofit.DiscoveryRetrofitHolder;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfigurationPersister;
import com.Prilano.OnDemand.domain.service.ImageURLProviderFactory;
import com.Prilano.OnDemand.domain.usecase.channel.cache.ChannelCache;
import com.Prilano.OnDemand.domain.usecase.container.cache.HeaderCache;
import com.Prilano.OnDemand.domain.usecase.container.cache.ItemCache;
import com.Prilano.OnDemand.domain.usecase.container.cache.StringCache;
import com.Prilano.OnDemand.domain.usecase.container.gateway.ContainerGateway;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetContainerGatewayFactory implements Factory<ContainerGateway> {
    private final CommonDependenciesModule module;
    private final Provider<DiscoveryRetrofitHolder> discoveryRetrofitHolderProvider;
    private final Provider<UmsSettings> umsSettingsProvider;
    private final Provider<HeaderCache> containerHeadersCacheProvider;
    private final Provider<ItemCache> containerItemsCacheProvider;
    /**
     * Its StringCache becomes the fifth argument to getContainerGateway, between the ItemCache and
     * the persister. The order of these fields and calls must keep matching the module method's
     * parameter list.
     */
    private final Provider<StringCache> containerSubRootIdsCacheProvider;
    private final Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider;
    private final Provider<ImageURLProviderFactory> imageURLProviderGatewayProvider;
    private final Provider<ChannelCache> channelsCacheProvider;

    /**
     * The assert-and-assign pairs run in parameter order. With assertions disabled, which is the
     * JVM default, a null provider is stored silently and only fails when get() dereferences it.
     */
    public CommonDependenciesModule_GetContainerGatewayFactory(CommonDependenciesModule module, Provider<DiscoveryRetrofitHolder> discoveryRetrofitHolderProvider, Provider<UmsSettings> umsSettingsProvider, Provider<HeaderCache> containerHeadersCacheProvider, Provider<ItemCache> containerItemsCacheProvider, Provider<StringCache> containerSubRootIdsCacheProvider, Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider, Provider<ImageURLProviderFactory> imageURLProviderGatewayProvider, Provider<ChannelCache> channelsCacheProvider) {
        assert module != null;
        this.module = module;
        assert discoveryRetrofitHolderProvider != null;
        this.discoveryRetrofitHolderProvider = discoveryRetrofitHolderProvider;
        assert umsSettingsProvider != null;
        this.umsSettingsProvider = umsSettingsProvider;
        assert containerHeadersCacheProvider != null;
        this.containerHeadersCacheProvider = containerHeadersCacheProvider;
        assert containerItemsCacheProvider != null;
        this.containerItemsCacheProvider = containerItemsCacheProvider;
        assert containerSubRootIdsCacheProvider != null;
        this.containerSubRootIdsCacheProvider = containerSubRootIdsCacheProvider;
        assert startupConfigurationPersisterProvider != null;
        this.startupConfigurationPersisterProvider = startupConfigurationPersisterProvider;
        assert imageURLProviderGatewayProvider != null;
        this.imageURLProviderGatewayProvider = imageURLProviderGatewayProvider;
        assert channelsCacheProvider != null;
        this.channelsCacheProvider = channelsCacheProvider;
    }

    @Override
    public final ContainerGateway get() {
        // Provider calls are evaluated left to right. For example, a failure in the HeaderCache
        // provider means the ItemCache, StringCache, persister, image factory and ChannelCache
        // providers are never asked, and getContainerGateway is never reached.
        return Preconditions.checkNotNull(this.module.getContainerGateway(this.discoveryRetrofitHolderProvider.get(), this.umsSettingsProvider.get(), this.containerHeadersCacheProvider.get(), this.containerItemsCacheProvider.get(), this.containerSubRootIdsCacheProvider.get(), this.startupConfigurationPersisterProvider.get(), this.imageURLProviderGatewayProvider.get(), this.channelsCacheProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static counterpart of the constructor that lets callers hold the result as
     * Factory<ContainerGateway>; every call creates a separate factory object.
     */
    public static Factory<ContainerGateway> create(CommonDependenciesModule module, Provider<DiscoveryRetrofitHolder> discoveryRetrofitHolderProvider, Provider<UmsSettings> umsSettingsProvider, Provider<HeaderCache> containerHeadersCacheProvider, Provider<ItemCache> containerItemsCacheProvider, Provider<StringCache> containerSubRootIdsCacheProvider, Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider, Provider<ImageURLProviderFactory> imageURLProviderGatewayProvider, Provider<ChannelCache> channelsCacheProvider) {
        return new CommonDependenciesModule_GetContainerGatewayFactory(module, discoveryRetrofitHolderProvider, umsSettingsProvider, containerHeadersCacheProvider, containerItemsCacheProvider, containerSubRootIdsCacheProvider, startupConfigurationPersisterProvider, imageURLProviderGatewayProvider, channelsCacheProvider);
    }
}
