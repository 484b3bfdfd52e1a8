/*
 * Dagger factory that gets the bookmarks cache from the module's no-argument method on every
 * get(). It throws if the module returns null.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.usecase.bookmark.cache.QPBookmarksCache;

public final class CommonDependenciesModule_GetBookmarksCacheFactory
    implements Factory<QPBookmarksCache> {
  private final CommonDependenciesModule module;

  public CommonDependenciesModule_GetBookmarksCacheFactory(CommonDependenciesModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public QPBookmarksCache get() {
    // Whether callers share one cache instance depends on the module method or on scoping, not on
    // this factory.
    return Preconditions.checkNotNull(
        module.getBookmarksCache(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<QPBookmarksCache> create(CommonDependenciesModule module) {
    return new CommonDependenciesModule_GetBookmarksCacheFactory(module);
  }
}
