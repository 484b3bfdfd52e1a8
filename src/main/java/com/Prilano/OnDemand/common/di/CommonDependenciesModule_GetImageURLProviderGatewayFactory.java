/*
 * Supplies an ImageURLProviderFactory by passing the startup configuration persister to
 * CommonDependenciesModule.getImageURLProviderGateway. Despite the gateway wording, the bound type
 * is the URL provider factory.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.domain.data.configuration.StartupConfigurationPersister;
import com.Prilano.OnDemand.domain.service.ImageURLProviderFactory;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetImageURLProviderGatewayFactory implements Factory<ImageURLProviderFactory> {
  private final CommonDependenciesModule module;

  /**
   * This is the only input, and its value is fetched from the provider again on each get().
   */
  private final Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider;

  public CommonDependenciesModule_GetImageURLProviderGatewayFactory(CommonDependenciesModule module, Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider) {  
    assert module != null;
    this.module = module;
    assert startupConfigurationPersisterProvider != null;
    this.startupConfigurationPersisterProvider = startupConfigurationPersisterProvider;
  }

  @Override 
  public final ImageURLProviderFactory get() {  
    // A null result makes checkNotNull throw NullPointerException with the message below rather
    // than injecting null.
    return Preconditions.checkNotNull(
    module.getImageURLProviderGateway(startupConfigurationPersisterProvider.get()), 
    "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Works the same as the constructor and returns a new factory on each call.
   */
  public static Factory<ImageURLProviderFactory> create(CommonDependenciesModule module, Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider) {  
    return new CommonDependenciesModule_GetImageURLProviderGatewayFactory(module, startupConfigurationPersisterProvider);
  }
}
