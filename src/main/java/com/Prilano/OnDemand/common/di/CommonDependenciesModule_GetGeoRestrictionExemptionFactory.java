/*
 * Supplies the LocationSettings binding, although the module method it calls is
 * getGeoRestrictionExemption. The returned type, not the method name, decides where the value is
 * injected.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.domain.usecase.dependency.LocationSettings;

public final class CommonDependenciesModule_GetGeoRestrictionExemptionFactory implements Factory<LocationSettings> {
  private final CommonDependenciesModule module;

  public CommonDependenciesModule_GetGeoRestrictionExemptionFactory(CommonDependenciesModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override 
  public final LocationSettings get() {  
    // No arguments are needed. A null return triggers NullPointerException with this message.
    return Preconditions.checkNotNull(
    module.getGeoRestrictionExemption(), 
    "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocationSettings> create(CommonDependenciesModule module) {  
    return new CommonDependenciesModule_GetGeoRestrictionExemptionFactory(module);
  }
}
