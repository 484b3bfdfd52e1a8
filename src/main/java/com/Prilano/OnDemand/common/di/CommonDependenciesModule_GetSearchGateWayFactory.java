/*
 * Assembles a SearchGateway from a DiscoveryRetrofitHolder, UmsSettings and a ChannelsGateway,
 * each obtained from its provider and handed to CommonDependenciesModule.getSearchGateWay. The
 * module and providers are captured once at construction, while the dependencies themselves are
 * looked up anew on every get(). A null gateway from the module is rejected with a
 * NullPointerException, so callers of get() never receive null.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.retrofit.DiscoveryRetrofitHolder;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.usecase.channel.dependency.ChannelsGateway;
import com.Prilano.OnDemand.domain.usecase.search.SearchGateway;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetSearchGateWayFactory implements Factory<SearchGateway> {
  private final CommonDependenciesModule module;
  private final Provider<DiscoveryRetrofitHolder> discoveryRetrofitHolderProvider;
  private final Provider<UmsSettings> umsSettingsProvider;
  private final Provider<ChannelsGateway> channelsGatewayProvider;

  public CommonDependenciesModule_GetSearchGateWayFactory(
      CommonDependenciesModule module,
      Provider<DiscoveryRetrofitHolder> discoveryRetrofitHolderProvider,
      Provider<UmsSettings> umsSettingsProvider,
      Provider<ChannelsGateway> channelsGatewayProvider) {
    // Active only when the JVM runs with assertions enabled; otherwise a null slips through to
    // get().
    assert module != null;
    this.module = module;
    assert discoveryRetrofitHolderProvider != null;
    this.discoveryRetrofitHolderProvider = discoveryRetrofitHolderProvider;
    assert umsSettingsProvider != null;
    this.umsSettingsProvider = umsSettingsProvider;
    assert channelsGatewayProvider != null;
    this.channelsGatewayProvider = channelsGatewayProvider;
  }

  @Override
  public final SearchGateway get() {
    // Lookups happen left to right: retrofit holder, UmsSettings, then channels gateway. An
    // exception from any one stops the remaining lookups and the module call.
    return Preconditions.checkNotNull(
        module.getSearchGateWay(discoveryRetrofitHolderProvider.get(), umsSettingsProvider.get(), channelsGatewayProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SearchGateway> create(
      CommonDependenciesModule module,
      Provider<DiscoveryRetrofitHolder> discoveryRetrofitHolderProvider,
      Provider<UmsSettings> umsSettingsProvider,
      Provider<ChannelsGateway> channelsGatewayProvider) {
    return new CommonDependenciesModule_GetSearchGateWayFactory(module, discoveryRetrofitHolderProvider, umsSettingsProvider, channelsGatewayProvider);
  }
}
