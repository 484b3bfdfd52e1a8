/*
 * Supplies the PlaybackTokenGateway binding by passing the EntitlementTokenServiceRetrofitHolder
 * from its provider to CommonDependenciesModule.getEntitlementValidationServiceGateway. Each get()
 * repeats that call and keeps nothing between calls.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.retrofit.EntitlementTokenServiceRetrofitHolder;
import com.Prilano.OnDemand.domain.usecase.playback.source.PlaybackTokenGateway;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetEntitlementValidationServiceGatewayFactory implements Factory<PlaybackTokenGateway> {
  private final CommonDependenciesModule module;

  private final Provider<EntitlementTokenServiceRetrofitHolder> retrofitHolderProvider;

  public CommonDependenciesModule_GetEntitlementValidationServiceGatewayFactory(CommonDependenciesModule module, Provider<EntitlementTokenServiceRetrofitHolder> retrofitHolderProvider) {  
    // This check is enforced only with assertions enabled. Without them a null provider surfaces
    // as a NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert retrofitHolderProvider != null;
    this.retrofitHolderProvider = retrofitHolderProvider;
  }

  @Override 
  public final PlaybackTokenGateway get() {  
    // The holder is fetched on every call. A null gateway from the module throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
    module.getEntitlementValidationServiceGateway(retrofitHolderProvider.get()), 
    "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PlaybackTokenGateway> create(CommonDependenciesModule module, Provider<EntitlementTokenServiceRetrofitHolder> retrofitHolderProvider) {  
    return new CommonDependenciesModule_GetEntitlementValidationServiceGatewayFactory(module, retrofitHolderProvider);
  }
}
