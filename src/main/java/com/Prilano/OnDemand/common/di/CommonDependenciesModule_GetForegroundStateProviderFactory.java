/*
 * Supplies a ForegroundStateProvider by calling
 * CommonDependenciesModule.getForegroundStateProvider, which needs no other dependency.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.ForegroundStateProvider;

public final class CommonDependenciesModule_GetForegroundStateProviderFactory implements Factory<ForegroundStateProvider> {
  private final CommonDependenciesModule module;

  /**
   * The module is the factory's only state. Its non-null check exists only when assertions are
   * enabled.
   */
  public CommonDependenciesModule_GetForegroundStateProviderFactory(CommonDependenciesModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override 
  public final ForegroundStateProvider get() {  
    // The module method is called on every get(). A null return throws NullPointerException with
    // the message below.
    return Preconditions.checkNotNull(
    module.getForegroundStateProvider(), 
    "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ForegroundStateProvider> create(CommonDependenciesModule module) {  
    return new CommonDependenciesModule_GetForegroundStateProviderFactory(module);
  }
}
