/*
 * Builds a VersionCheckGateway on request by taking an EventBus, VstbConfiguration,
 * OkHttpClientBuilderProvider and CastingCommon from their providers and passing them to
 * CommonDependenciesModule.getVersionCheckGateway. The constructor or the static create method
 * stores the module and the four providers once, and get then repeats the provider lookups and the
 * module call each time it runs, rejecting a null result.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.api.quickplay.sponsoreddata.OkHttpClientBuilderProvider;
import com.Prilano.OnDemand.common.casting.CastingCommon;
import com.Prilano.OnDemand.common.configuration.VstbConfiguration;
import com.Prilano.OnDemand.domain.usecase.versioncheck.VersionCheckGateway;
import com.Prilano.infras.events.EventBus;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetVersionCheckGatewayFactory implements Factory<VersionCheckGateway> {
  private final CommonDependenciesModule module;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<VstbConfiguration> vstbConfigurationProvider;

  private final Provider<OkHttpClientBuilderProvider> okHttpClientBuilderProvider;

  private final Provider<CastingCommon> castingCommonProvider;

  public CommonDependenciesModule_GetVersionCheckGatewayFactory(
      CommonDependenciesModule module,
      Provider<EventBus> eventBusProvider,
      Provider<VstbConfiguration> vstbConfigurationProvider,
      Provider<OkHttpClientBuilderProvider> okHttpClientBuilderProvider,
      Provider<CastingCommon> castingCommonProvider) {  
    // These asserts run only when the JVM has assertions enabled; otherwise a null module or
    // provider is stored as is and later fails with a NullPointerException inside get.
    assert module != null;
    this.module = module;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert vstbConfigurationProvider != null;
    this.vstbConfigurationProvider = vstbConfigurationProvider;
    assert okHttpClientBuilderProvider != null;
    this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
    assert castingCommonProvider != null;
    this.castingCommonProvider = castingCommonProvider;
  }

  /**
   * Nothing is cached: each call asks all four providers again, in the order event bus,
   * configuration, HTTP builder provider, casting, and calls the module again.
   */
  @Override public final VersionCheckGateway get() {    
    // If the module method returns null, checkNotNull throws a NullPointerException carrying this
    // message instead of handing null to the caller.
    return Preconditions.checkNotNull(
        module.getVersionCheckGateway(
        		eventBusProvider.get(), vstbConfigurationProvider.get(), okHttpClientBuilderProvider.get(), castingCommonProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns the same object the constructor would build, typed only as
   * Factory<VersionCheckGateway>.
   */
  public static Factory<VersionCheckGateway> create(
      CommonDependenciesModule module,
      Provider<EventBus> eventBusProvider,
      Provider<VstbConfiguration> vstbConfigurationProvider,
      Provider<OkHttpClientBuilderProvider> okHttpClientBuilderProvider,
      Provider<CastingCommon> castingCommonProvider) {    
    return new CommonDependenciesModule_GetVersionCheckGatewayFactory(module, eventBusProvider, vstbConfigurationProvider,
    		okHttpClientBuilderProvider,
    		castingCommonProvider);
  }
}
