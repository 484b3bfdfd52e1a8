/*
 * Dagger factory for the ABC playback URL gateway. Its get() takes the partner Retrofit holder
 * from its provider and passes it to the module method. The module is called afresh on every
 * get(), and a null result is rejected.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.retrofit.ABCPartnerRetrofitHolder;
import com.Prilano.OnDemand.common.usecase.playback.dependency.ABCGetPlaybackUrlGateway;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetABCPlaybackUrlGatewayFactory
    implements Factory<ABCGetPlaybackUrlGateway> {
  private final CommonDependenciesModule module;

  private final Provider<ABCPartnerRetrofitHolder> abcPartnerRetrofitHolderProvider;

  public CommonDependenciesModule_GetABCPlaybackUrlGatewayFactory(
      CommonDependenciesModule module,
      Provider<ABCPartnerRetrofitHolder> abcPartnerRetrofitHolderProvider) {
    // Null checks apply only with assertions enabled; otherwise a null surfaces later in get().
    assert module != null;
    this.module = module;
    assert abcPartnerRetrofitHolderProvider != null;
    this.abcPartnerRetrofitHolderProvider = abcPartnerRetrofitHolderProvider;
  }

  @Override
  public ABCGetPlaybackUrlGateway get() {
    // The holder is requested from its provider on each call, so whether gateways share one holder
    // depends on that provider's scoping.
    return Preconditions.checkNotNull(
        module.getABCPlaybackUrlGateway(abcPartnerRetrofitHolderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ABCGetPlaybackUrlGateway> create(
      CommonDependenciesModule module,
      Provider<ABCPartnerRetrofitHolder> abcPartnerRetrofitHolderProvider) {
    return new CommonDependenciesModule_GetABCPlaybackUrlGatewayFactory(
        module, abcPartnerRetrofitHolderProvider);
  }
}
