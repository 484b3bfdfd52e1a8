/*
 * Builds an OpenVideoServiceConfiguration on demand for the Dagger graph. The factory stores the
 * module and three providers and resolves nothing when it is built. When get() runs, it resolves
 * the environment name holder, the UmsSettings and the metadata provider, then passes them to the
 * module's getOpenVideoServiceConfiguration, which does the real construction.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.EnvironmentNameHolder;
import com.Prilano.OnDemand.domain.MetaDataAppProvider;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServiceConfiguration;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetOpenVideoServiceConfigurationFactory implements Factory<OpenVideoServiceConfiguration> {
    private final CommonDependenciesModule module;
    private final Provider<EnvironmentNameHolder> environmentNameHolderProvider;
    private final Provider<MetaDataAppProvider> metaDataAppProvider;
    private final Provider<UmsSettings> umsSettingsProvider;

    /**
     * The parameter order (environment, UmsSettings, metadata) differs from the field order, and
     * create() forwards in the same order; the asserts check for null only when the JVM runs with
     * assertions enabled.
     */
    public CommonDependenciesModule_GetOpenVideoServiceConfigurationFactory(CommonDependenciesModule module, Provider<EnvironmentNameHolder> environmentNameHolderProvider, Provider<UmsSettings> umsSettingsProvider, Provider<MetaDataAppProvider> metaDataAppProvider) {
        assert module != null;
        this.module = module;
        assert environmentNameHolderProvider != null;
        this.environmentNameHolderProvider = environmentNameHolderProvider;
        assert umsSettingsProvider != null;
        this.umsSettingsProvider = umsSettingsProvider;
        assert metaDataAppProvider != null;
        this.metaDataAppProvider = metaDataAppProvider;
    }

    @Override
    public final OpenVideoServiceConfiguration get() {
        // The providers are called left to right in argument order on each call, so their values
        // are fetched here rather than at construction; a null configuration throws
        // NullPointerException.
        return Preconditions.checkNotNull(this.module.getOpenVideoServiceConfiguration(this.environmentNameHolderProvider.get(), this.umsSettingsProvider.get(), this.metaDataAppProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<OpenVideoServiceConfiguration> create(CommonDependenciesModule module, Provider<EnvironmentNameHolder> environmentNameHolderProvider, Provider<UmsSettings> umsSettingsProvider, Provider<MetaDataAppProvider> metaDataAppProvider) {
        return new CommonDependenciesModule_GetOpenVideoServiceConfigurationFactory(module, environmentNameHolderProvider, umsSettingsProvider, metaDataAppProvider);
    }
}
