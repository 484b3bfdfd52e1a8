/*
 * Supplies Dagger with a List<EventReporter2> by fetching the Nielsen, ComScore, NewRelic and
 * Adobe gateways from their providers and passing them, in that order, to
 * CommonDependenciesModule.getReporters. Construction, whether direct or through create, only
 * stores the module and the four providers and calls none of them. Each get() resolves all four
 * gateways before the module method runs, and a null list from it ends in a NullPointerException.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.adobe.abstraction.AdobeGateway;
import com.Prilano.OnDemand.common.comscore.abstraction.ComScoreGateway;
import com.Prilano.OnDemand.common.nielsen.abstraction.NielsenGateway;
import com.Prilano.OnDemand.common.usecase.reporting.dependency.NewRelicGateway;
import com.Prilano.OnDemand.domain.reporting.EventReporter2;

import java.util.List;

import javax.inject.Provider;

/**
 * Provides the list of EventReporter2 built from four analytics gateways. Each get() calls
 * getReporters again, so two calls can yield two distinct lists unless the caller caches one.
 */
public final class CommonDependenciesModule_GetReportersFactory implements Factory<List<EventReporter2>> {
  private final CommonDependenciesModule module;
  private final Provider<NielsenGateway> nielsenGatewayProvider;
  private final Provider<ComScoreGateway> comScoreGatewayProvider;
  private final Provider<NewRelicGateway> newRelicGatewayProvider;
  private final Provider<AdobeGateway> adobeGatewayProvider;

  public CommonDependenciesModule_GetReportersFactory(
      CommonDependenciesModule module,
      Provider<NielsenGateway> nielsenGatewayProvider,
      Provider<ComScoreGateway> comScoreGatewayProvider,
      Provider<NewRelicGateway> newRelicGatewayProvider,
      Provider<AdobeGateway> adobeGatewayProvider) {
    // Without assertions enabled in the JVM these checks are skipped, and a null argument is kept
    // until get() trips over it.
    assert module != null;
    this.module = module;
    assert nielsenGatewayProvider != null;
    this.nielsenGatewayProvider = nielsenGatewayProvider;
    assert comScoreGatewayProvider != null;
    this.comScoreGatewayProvider = comScoreGatewayProvider;
    assert newRelicGatewayProvider != null;
    this.newRelicGatewayProvider = newRelicGatewayProvider;
    assert adobeGatewayProvider != null;
    this.adobeGatewayProvider = adobeGatewayProvider;
  }

  @Override
  public final List<EventReporter2> get() {
    // The four providers are called left to right. If, say, the ComScore provider throws, the
    // NewRelic and Adobe providers and getReporters are never reached. Only a null list is
    // rejected here; an empty list passes through unchanged.
    return Preconditions.checkNotNull(
        module.getReporters(nielsenGatewayProvider.get(), comScoreGatewayProvider.get(), newRelicGatewayProvider.get(), adobeGatewayProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<List<EventReporter2>> create(
      CommonDependenciesModule module,
      Provider<NielsenGateway> nielsenGatewayProvider,
      Provider<ComScoreGateway> comScoreGatewayProvider,
      Provider<NewRelicGateway> newRelicGatewayProvider,
      Provider<AdobeGateway> adobeGatewayProvider) {
    return new CommonDependenciesModule_GetReportersFactory(module, nielsenGatewayProvider, comScoreGatewayProvider, newRelicGatewayProvider, adobeGatewayProvider);
  }
}
