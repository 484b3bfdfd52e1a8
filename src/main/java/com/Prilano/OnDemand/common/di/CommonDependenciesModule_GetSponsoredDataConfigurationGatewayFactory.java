/*
 * Produces a SponsoredDataConfigGateway by handing the SponsoredDataConfigurationRetrofitHolder
 * from its provider to CommonDependenciesModule.getSponsoredDataConfigurationGateway. The holder
 * is resolved anew on each get() and nothing is cached by this class. A null gateway from the
 * module is reported as a NullPointerException.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.retrofit.SponsoredDataConfigurationRetrofitHolder;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.gateway.SponsoredDataConfigGateway;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetSponsoredDataConfigurationGatewayFactory implements Factory<SponsoredDataConfigGateway> {
  private final CommonDependenciesModule module;
  private final Provider<SponsoredDataConfigurationRetrofitHolder> sponsoredDataConfigurationRetrofitHolderProvider;

  public CommonDependenciesModule_GetSponsoredDataConfigurationGatewayFactory(
      CommonDependenciesModule module,
      Provider<SponsoredDataConfigurationRetrofitHolder> sponsoredDataConfigurationRetrofitHolderProvider) {
    // These assertions are no-ops unless the JVM enables them; a null holder provider would then
    // fail only when get() calls it.
    assert module != null;
    this.module = module;
    assert sponsoredDataConfigurationRetrofitHolderProvider != null;
    this.sponsoredDataConfigurationRetrofitHolderProvider = sponsoredDataConfigurationRetrofitHolderProvider;
  }

  @Override
  public final SponsoredDataConfigGateway get() {
    // One provider call and one module call per get(); the checkNotNull wrapper guarantees callers
    // never see null.
    return Preconditions.checkNotNull(
        module.getSponsoredDataConfigurationGateway(sponsoredDataConfigurationRetrofitHolderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SponsoredDataConfigGateway> create(
      CommonDependenciesModule module,
      Provider<SponsoredDataConfigurationRetrofitHolder> sponsoredDataConfigurationRetrofitHolderProvider) {
    return new CommonDependenciesModule_GetSponsoredDataConfigurationGatewayFactory(module, sponsoredDataConfigurationRetrofitHolderProvider);
  }
}
