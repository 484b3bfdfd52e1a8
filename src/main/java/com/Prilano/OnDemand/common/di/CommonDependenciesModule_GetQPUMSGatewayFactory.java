/*
 * Builds a QPUMSGateway on demand by handing seven dependencies to
 * CommonDependenciesModule.getQPUMSGateway, each fetched from its own Provider. The constructor
 * and the static create method only store the module and the providers, so nothing is resolved
 * until get() runs. Every get() call asks all seven providers again and invokes the module method
 * again. This factory keeps no result, so sharing one gateway across callers depends on scoping
 * outside it. A null return from the module method becomes a NullPointerException instead of being
 * passed to the caller.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.casting.CastingCommon;
import com.Prilano.OnDemand.common.configuration.VstbConfiguration;
import com.Prilano.OnDemand.common.retrofit.UmsRetrofitHolder;
import com.Prilano.OnDemand.common.usecase.login.dependency.QPUMSGateway;
import com.Prilano.OnDemand.domain.settings.ReportingSettings;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.usecase.channel.cache2.ChannelObjectCache;
import com.Prilano.infras.events.EventBus;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, so it can stand wherever a Provider<QPUMSGateway> is expected.
 */
public final class CommonDependenciesModule_GetQPUMSGatewayFactory implements Factory<QPUMSGateway> {
  private final CommonDependenciesModule module;
  private final Provider<UmsRetrofitHolder> umsRetrofitHolderProvider;
  private final Provider<UmsSettings> umsSettingsProvider;
  private final Provider<VstbConfiguration> vstbConfigurationProvider;
  private final Provider<ReportingSettings> reportingSettingsProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<CastingCommon> castingCommonProvider;
  private final Provider<ChannelObjectCache> entitlementChannelCacheProvider;

  public CommonDependenciesModule_GetQPUMSGatewayFactory(
      CommonDependenciesModule module,
      Provider<UmsRetrofitHolder> umsRetrofitHolderProvider,
      Provider<UmsSettings> umsSettingsProvider,
      Provider<VstbConfiguration> vstbConfigurationProvider,
      Provider<ReportingSettings> reportingSettingsProvider,
      Provider<EventBus> eventBusProvider,
      Provider<CastingCommon> castingCommonProvider,
      Provider<ChannelObjectCache> entitlementChannelCacheProvider) {
    // A Java assert only fires when assertions are enabled in the JVM. Otherwise a null module or
    // provider is stored as is and fails later, with a NullPointerException when get()
    // dereferences it.
    assert module != null;
    this.module = module;
    assert umsRetrofitHolderProvider != null;
    this.umsRetrofitHolderProvider = umsRetrofitHolderProvider;
    assert umsSettingsProvider != null;
    this.umsSettingsProvider = umsSettingsProvider;
    assert vstbConfigurationProvider != null;
    this.vstbConfigurationProvider = vstbConfigurationProvider;
    assert reportingSettingsProvider != null;
    this.reportingSettingsProvider = reportingSettingsProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert castingCommonProvider != null;
    this.castingCommonProvider = castingCommonProvider;
    assert entitlementChannelCacheProvider != null;
    this.entitlementChannelCacheProvider = entitlementChannelCacheProvider;
  }

  @Override
  public final QPUMSGateway get() {
    // Java evaluates the arguments left to right, so the providers are queried in the listed
    // order. An exception from one stops the later ones and the module call. checkNotNull then
    // throws NullPointerException carrying this message if the module hands back null.
    return Preconditions.checkNotNull(
        module.getQPUMSGateway(umsRetrofitHolderProvider.get(), umsSettingsProvider.get(), vstbConfigurationProvider.get(), reportingSettingsProvider.get(), eventBusProvider.get(), castingCommonProvider.get(), entitlementChannelCacheProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<QPUMSGateway> create(
      CommonDependenciesModule module,
      Provider<UmsRetrofitHolder> umsRetrofitHolderProvider,
      Provider<UmsSettings> umsSettingsProvider,
      Provider<VstbConfiguration> vstbConfigurationProvider,
      Provider<ReportingSettings> reportingSettingsProvider,
      Provider<EventBus> eventBusProvider,
      Provider<CastingCommon> castingCommonProvider,
      Provider<ChannelObjectCache> entitlementChannelCacheProvider) {
    return new CommonDependenciesModule_GetQPUMSGatewayFactory(module, umsRetrofitHolderProvider, umsSettingsProvider, vstbConfigurationProvider, reportingSettingsProvider, eventBusProvider, castingCommonProvider, entitlementChannelCacheProvider);
  }
}
