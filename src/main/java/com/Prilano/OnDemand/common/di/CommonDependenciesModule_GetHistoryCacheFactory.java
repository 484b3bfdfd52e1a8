/*
 * Supplies a QPHistoryCache from the no-argument CommonDependenciesModule.getHistoryCache, holding
 * only the module.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.usecase.history.cache.QPHistoryCache;

public final class CommonDependenciesModule_GetHistoryCacheFactory implements Factory<QPHistoryCache> {
  private final CommonDependenciesModule module;

  public CommonDependenciesModule_GetHistoryCacheFactory(CommonDependenciesModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override 
  public final QPHistoryCache get() {  
    // The module method runs on every get(), so any sharing of one cache across callers has to
    // come from that method. A null return raises NullPointerException.
    return Preconditions.checkNotNull(
    module.getHistoryCache(), 
    "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<QPHistoryCache> create(CommonDependenciesModule module) {  
    return new CommonDependenciesModule_GetHistoryCacheFactory(module);
  }
}
