/*
 * Supplies a VodMovieUseCase by passing a DiscoveryRetrofitHolder to
 * CommonDependenciesModule.getVODMoviesGateway. The method name says gateway, but the bound type
 * is VodMovieUseCase. Each get() reads the holder from its provider again and calls the module
 * method anew. checkNotNull throws a NullPointerException on a null result.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.retrofit.DiscoveryRetrofitHolder;
import com.Prilano.OnDemand.domain.usecase.movie.gateway.VodMovieUseCase;

public final class CommonDependenciesModule_GetVODMoviesGatewayFactory implements Factory<VodMovieUseCase> {
  private final CommonDependenciesModule module;
  private final javax.inject.Provider<DiscoveryRetrofitHolder> discoveryRetrofitHolderProvider;

  public CommonDependenciesModule_GetVODMoviesGatewayFactory(
      CommonDependenciesModule module,
      javax.inject.Provider<DiscoveryRetrofitHolder> discoveryRetrofitHolderProvider) {
    assert module != null;
    this.module = module;
    assert discoveryRetrofitHolderProvider != null;
    // DiscoveryRetrofitHolder is also the only input of the TV-series gateway factory here, so
    // both gateway types are built from the same holder type.
    this.discoveryRetrofitHolderProvider = discoveryRetrofitHolderProvider;
  }

  @Override
  public final VodMovieUseCase get() {
    return Preconditions.checkNotNull(
        module.getVODMoviesGateway(discoveryRetrofitHolderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VodMovieUseCase> create(
      CommonDependenciesModule module,
      javax.inject.Provider<DiscoveryRetrofitHolder> discoveryRetrofitHolderProvider) {
    return new CommonDependenciesModule_GetVODMoviesGatewayFactory(
        module, discoveryRetrofitHolderProvider);
  }
}
