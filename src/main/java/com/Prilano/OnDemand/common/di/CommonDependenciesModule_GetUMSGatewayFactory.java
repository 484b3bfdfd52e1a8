/*
 * Supplies a LoginGateway by calling CommonDependenciesModule.getUMSGateway with seven
 * dependencies: a UmsRetrofitHolder, UmsSettings, a VstbConfiguration, ReportingSettings, an
 * EventBus, CastingCommon and a ChannelObjectCache. The constructor only stores providers for
 * them, so building the factory resolves nothing. Each get() asks every provider in parameter
 * order and calls the module method. checkNotNull throws if the result is null, and no instance is
 * kept between calls.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.casting.CastingCommon;
import com.Prilano.OnDemand.common.configuration.VstbConfiguration;
import com.Prilano.OnDemand.common.retrofit.UmsRetrofitHolder;
import com.Prilano.OnDemand.domain.settings.ReportingSettings;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.usecase.channel.cache2.ChannelObjectCache;
import com.Prilano.OnDemand.domain.usecase.login.LoginGateway;
import com.Prilano.infras.events.EventBus;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetUMSGatewayFactory implements Factory<LoginGateway> {
    private final CommonDependenciesModule module;
    private final Provider<UmsRetrofitHolder> umsRetrofitHolderProvider;
    private final Provider<UmsSettings> umsSettingsProvider;
    private final Provider<VstbConfiguration> vstbConfigurationProvider;
    private final Provider<ReportingSettings> reportingSettingsProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<CastingCommon> castingCommonProvider;
    /**
     * The field is named for entitlement channels but typed as Provider<ChannelObjectCache>. The
     * cache it yields is the last argument to getUMSGateway.
     */
    private final Provider<ChannelObjectCache> entitlementChannelCacheProvider;

    public CommonDependenciesModule_GetUMSGatewayFactory(CommonDependenciesModule module, Provider<UmsRetrofitHolder> umsRetrofitHolderProvider, Provider<UmsSettings> umsSettingsProvider, Provider<VstbConfiguration> vstbConfigurationProvider, Provider<ReportingSettings> reportingSettingsProvider, Provider<EventBus> eventBusProvider, Provider<CastingCommon> castingCommonProvider, Provider<ChannelObjectCache> entitlementChannelCacheProvider) {
        // Like every assert here, this check runs only with assertions enabled. Without -ea, a
        // null provider is accepted and fails on the first get().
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
    public final LoginGateway get() {
        // The seven arguments are evaluated left to right, so the UmsRetrofitHolder is resolved
        // first and the ChannelObjectCache last. If any provider throws, the later ones are never
        // asked and the module method does not run.
        return Preconditions.checkNotNull(
                module.getUMSGateway(umsRetrofitHolderProvider.get(), umsSettingsProvider.get(), vstbConfigurationProvider.get(), reportingSettingsProvider.get(), eventBusProvider.get(), castingCommonProvider.get(), entitlementChannelCacheProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Every parameter has a distinct Provider type. A swapped argument order therefore fails to
     * compile rather than wiring the wrong value into a slot.
     */
    public static Factory<LoginGateway> create(CommonDependenciesModule module, Provider<UmsRetrofitHolder> umsRetrofitHolderProvider, Provider<UmsSettings> umsSettingsProvider, Provider<VstbConfiguration> vstbConfigurationProvider, Provider<ReportingSettings> reportingSettingsProvider, Provider<EventBus> eventBusProvider, Provider<CastingCommon> castingCommonProvider, Provider<ChannelObjectCache> entitlementChannelCacheProvider) {
        return new CommonDependenciesModule_GetUMSGatewayFactory(module, umsRetrofitHolderProvider, umsSettingsProvider, vstbConfigurationProvider, reportingSettingsProvider, eventBusProvider, castingCommonProvider, entitlementChannelCacheProvider);
    }
}
