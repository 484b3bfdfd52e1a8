/*
 * Supplies a QPFavoritesCache from CommonDependenciesModule.getFavoritesCache. That method takes
 * no inputs, so the module is the only state held.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.usecase.favorites.cache.QPFavoritesCache;

public final class CommonDependenciesModule_GetFavoritesCacheFactory implements Factory<QPFavoritesCache> {
  private final CommonDependenciesModule module;

  public CommonDependenciesModule_GetFavoritesCacheFactory(CommonDependenciesModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override 
  public final QPFavoritesCache get() {  
    // The module method is invoked anew on every get(), and whether the same cache comes back each
    // time depends on that method. A null return raises a NullPointerException.
    return Preconditions.checkNotNull(
    module.getFavoritesCache(), 
    "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<QPFavoritesCache> create(CommonDependenciesModule module) {  
    return new CommonDependenciesModule_GetFavoritesCacheFactory(module);
  }
}
