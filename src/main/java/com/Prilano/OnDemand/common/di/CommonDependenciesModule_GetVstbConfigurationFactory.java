/*
 * Supplies VstbConfiguration values by passing the current EnvironmentNameHolder, UmsSettings and
 * MetaDataAppProvider from their providers into CommonDependenciesModule.getVstbConfiguration. The
 * module and the three providers are fixed at construction, through the constructor or create, and
 * get repeats both the lookups and the module call on every invocation.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.EnvironmentNameHolder;
import com.Prilano.OnDemand.common.configuration.VstbConfiguration;
import com.Prilano.OnDemand.domain.MetaDataAppProvider;
import com.Prilano.OnDemand.domain.settings.UmsSettings;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetVstbConfigurationFactory implements Factory<VstbConfiguration> {
  private final CommonDependenciesModule module;

  private final Provider<EnvironmentNameHolder> environmentNameHolderProvider;

  private final Provider<UmsSettings> umsSettingsProvider;

  private final Provider<MetaDataAppProvider> metaDataAppProvider;

  public CommonDependenciesModule_GetVstbConfigurationFactory(
      CommonDependenciesModule module,
      Provider<EnvironmentNameHolder> environmentNameHolderProvider,
      Provider<UmsSettings> umsSettingsProvider,
      Provider<MetaDataAppProvider> metaDataAppProvider) {  
    // Assertions are checked only when enabled at run time, so with them off a null argument
    // surfaces later as a NullPointerException in get.
    assert module != null;
    this.module = module;
    assert environmentNameHolderProvider != null;
    this.environmentNameHolderProvider = environmentNameHolderProvider;
    assert umsSettingsProvider != null;
    this.umsSettingsProvider = umsSettingsProvider;
    assert metaDataAppProvider != null;
    this.metaDataAppProvider = metaDataAppProvider;
  }

  @Override public final VstbConfiguration get() {    
    // A null from the module becomes a NullPointerException with this message; the providers are
    // queried in the order environment name, UMS settings, metadata.
    return Preconditions.checkNotNull(
        module.getVstbConfiguration(environmentNameHolderProvider.get(), umsSettingsProvider.get(), metaDataAppProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VstbConfiguration> create(
      CommonDependenciesModule module,
      Provider<EnvironmentNameHolder> environmentNameHolderProvider,
      Provider<UmsSettings> umsSettingsProvider,
      Provider<MetaDataAppProvider> metaDataAppProvider) {    
    return new CommonDependenciesModule_GetVstbConfigurationFactory(module, environmentNameHolderProvider, umsSettingsProvider, metaDataAppProvider);
  }
}
