/*
 * Supplies a FormatTime by calling the no-argument CommonDependenciesModule.getFormatTime each
 * time get() runs.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.utils.FormatTime;

public final class CommonDependenciesModule_GetFormatTimeFactory implements Factory<FormatTime> {
  private final CommonDependenciesModule module;

  public CommonDependenciesModule_GetFormatTimeFactory(CommonDependenciesModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override 
  public final FormatTime get() {  
    // No instance is held here, so repeated get() calls return whatever the module hands back each
    // time. A null return raises NullPointerException.
    return Preconditions.checkNotNull(
    module.getFormatTime(), 
    "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FormatTime> create(CommonDependenciesModule module) {  
    return new CommonDependenciesModule_GetFormatTimeFactory(module);
  }
}
