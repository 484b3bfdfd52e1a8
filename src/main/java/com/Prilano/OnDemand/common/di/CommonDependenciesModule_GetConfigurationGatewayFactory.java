/*
 * Supplies the StartupConfigurationProvider by passing a VstbConfiguration, an
 * OkHttpClientBuilderProvider and a CastingCommon, each from its own Provider, to
 * CommonDependenciesModule.getConfigurationGateway. The constructor captures the three providers,
 * and only get() reads them. A null result from the module raises a NullPointerException.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.api.quickplay.sponsoreddata.OkHttpClientBuilderProvider;
import com.Prilano.OnDemand.common.casting.CastingCommon;
import com.Prilano.OnDemand.common.configuration.VstbConfiguration;
import com.Prilano.OnDemand.domain.usecase.startup2.StartupConfigurationProvider;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetConfigurationGatewayFactory implements Factory<StartupConfigurationProvider> {
    private final CommonDependenciesModule module;
    private final Provider<VstbConfiguration> vstbConfigurationProvider;
    /**
     * This is a Provider whose value is itself an OkHttpClientBuilderProvider object; get()
     * unwraps only this outer level.
     */
    private final Provider<OkHttpClientBuilderProvider> okHttpClientBuilderProvider;
    private final Provider<CastingCommon> castingCommonProvider;

    /**
     * Each assert is checked only when assertions are enabled. Otherwise a null provider is
     * accepted and fails later, inside get().
     */
    public CommonDependenciesModule_GetConfigurationGatewayFactory(CommonDependenciesModule module, Provider<VstbConfiguration> vstbConfigurationProvider, Provider<OkHttpClientBuilderProvider> okHttpClientBuilderProvider, Provider<CastingCommon> castingCommonProvider) {
        assert module != null;

        this.module = module;
        assert vstbConfigurationProvider != null;

        this.vstbConfigurationProvider = vstbConfigurationProvider;
        assert okHttpClientBuilderProvider != null;

        this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
        assert castingCommonProvider != null;

        this.castingCommonProvider = castingCommonProvider;
    }

    @Override
    public final StartupConfigurationProvider get() {
        // The three provider.get() calls run left to right before the module method. For example,
        // if the OkHttpClientBuilderProvider source throws, CastingCommon is never requested and
        // no StartupConfigurationProvider is built.
        return Preconditions.checkNotNull(this.module.getConfigurationGateway(this.vstbConfigurationProvider.get(), this.okHttpClientBuilderProvider.get(), this.castingCommonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<StartupConfigurationProvider> create(CommonDependenciesModule module, Provider<VstbConfiguration> vstbConfigurationProvider, Provider<OkHttpClientBuilderProvider> okHttpClientBuilderProvider, Provider<CastingCommon> castingCommonProvider) {
        return new CommonDependenciesModule_GetConfigurationGatewayFactory(module, vstbConfigurationProvider, okHttpClientBuilderProvider, castingCommonProvider);
    }
}
