/*
 * Supplies a GPSLocationEntity from the no-argument CommonDependenciesModule.getGPSLocationEntity,
 * keeping only the module as state.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.location.GPSLocationEntity;

public final class CommonDependenciesModule_GetGPSLocationEntityFactory implements Factory<GPSLocationEntity> {
  private final CommonDependenciesModule module;

  public CommonDependenciesModule_GetGPSLocationEntityFactory(CommonDependenciesModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override 
  public final GPSLocationEntity get() {  
    // Every get() invokes the module method again. If it returns null, checkNotNull throws
    // NullPointerException with the message below instead of injecting null.
    return Preconditions.checkNotNull(
    module.getGPSLocationEntity(), 
    "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GPSLocationEntity> create(CommonDependenciesModule module) {  
    return new CommonDependenciesModule_GetGPSLocationEntityFactory(module);
  }
}
