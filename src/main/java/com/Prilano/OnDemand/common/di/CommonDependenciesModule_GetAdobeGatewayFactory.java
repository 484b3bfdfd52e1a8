/*
 * Dagger factory that yields the Adobe gateway from the module. Each time get() runs, it feeds the
 * module the current value of the app metadata provider and rejects a null result.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.adobe.abstraction.AdobeGateway;
import com.Prilano.OnDemand.domain.MetaDataAppProvider;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetAdobeGatewayFactory
    implements Factory<AdobeGateway> {
  private final CommonDependenciesModule module;

  private final Provider<MetaDataAppProvider> metaDataAppProvider;

  public CommonDependenciesModule_GetAdobeGatewayFactory(
      CommonDependenciesModule module, Provider<MetaDataAppProvider> metaDataAppProvider) {
    assert module != null;
    this.module = module;
    assert metaDataAppProvider != null;
    this.metaDataAppProvider = metaDataAppProvider;
  }

  @Override
  public AdobeGateway get() {
    // A null from the module becomes a NullPointerException carrying the message below. The
    // metadata provider is queried anew on every call.
    return Preconditions.checkNotNull(
        module.getAdobeGateway(metaDataAppProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator that forwards both arguments unchanged to the constructor.
   */
  public static Factory<AdobeGateway> create(
      CommonDependenciesModule module, Provider<MetaDataAppProvider> metaDataAppProvider) {
    return new CommonDependenciesModule_GetAdobeGatewayFactory(module, metaDataAppProvider);
  }
}
