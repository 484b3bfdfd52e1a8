/*
 * Dagger factory that builds the cache manager from nine caches: container headers, container
 * items, container sub-root ids, favorites, bookmarks, history, channels, live program playback
 * and channel objects. Every get() fetches each cache from its provider and hands all nine to the
 * module in constructor order. The manager therefore shares caches only as far as those bindings
 * are scoped. Caches such as the bookmarks cache are also requested by other factories, so one
 * scoped instance can be reached both directly and through the manager.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.usecase.bookmark.cache.QPBookmarksCache;
import com.Prilano.OnDemand.common.usecase.favorites.cache.QPFavoritesCache;
import com.Prilano.OnDemand.common.usecase.history.cache.QPHistoryCache;
import com.Prilano.OnDemand.domain.cache.CacheManager;
import com.Prilano.OnDemand.domain.usecase.channel.cache.ChannelCache;
import com.Prilano.OnDemand.domain.usecase.channel.cache.LiveProgramPlaybackCache;
import com.Prilano.OnDemand.domain.usecase.channel.cache2.ChannelObjectCache;
import com.Prilano.OnDemand.domain.usecase.container.cache.HeaderCache;
import com.Prilano.OnDemand.domain.usecase.container.cache.ItemCache;
import com.Prilano.OnDemand.domain.usecase.container.cache.StringCache;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetCacheManagerFactory implements Factory<CacheManager> {
  private final CommonDependenciesModule module;

  private final Provider<HeaderCache> containerHeadersCacheProvider;

  private final Provider<ItemCache> containerItemsCacheProvider;

  /**
   * Supplies a StringCache; it is passed third, after the header and item caches.
   */
  private final Provider<StringCache> containerSubRootIdsCacheProvider;

  private final Provider<QPFavoritesCache> favoritesCacheProvider;

  private final Provider<QPBookmarksCache> bookmarksCacheProvider;

  private final Provider<QPHistoryCache> historyCacheProvider;

  private final Provider<ChannelCache> channelsCacheProvider;

  /**
   * Supplies the LiveProgramPlaybackCache, passed as the eighth argument.
   */
  private final Provider<LiveProgramPlaybackCache> programsCacheProvider;

  /**
   * Supplies the ChannelObjectCache, passed last.
   */
  private final Provider<ChannelObjectCache> entitlementChannelCacheProvider;

  public CommonDependenciesModule_GetCacheManagerFactory(
      CommonDependenciesModule module,
      Provider<HeaderCache> containerHeadersCacheProvider,
      Provider<ItemCache> containerItemsCacheProvider,
      Provider<StringCache> containerSubRootIdsCacheProvider,
      Provider<QPFavoritesCache> favoritesCacheProvider,
      Provider<QPBookmarksCache> bookmarksCacheProvider,
      Provider<QPHistoryCache> historyCacheProvider,
      Provider<ChannelCache> channelsCacheProvider,
      Provider<LiveProgramPlaybackCache> programsCacheProvider,
      Provider<ChannelObjectCache> entitlementChannelCacheProvider) {
    // Asserts are skipped unless assertions are enabled. A null provider kept here would fail only
    // when get() dereferences it.
    assert module != null;
    this.module = module;
    assert containerHeadersCacheProvider != null;
    this.containerHeadersCacheProvider = containerHeadersCacheProvider;
    assert containerItemsCacheProvider != null;
    this.containerItemsCacheProvider = containerItemsCacheProvider;
    assert containerSubRootIdsCacheProvider != null;
    this.containerSubRootIdsCacheProvider = containerSubRootIdsCacheProvider;
    assert favoritesCacheProvider != null;
    this.favoritesCacheProvider = favoritesCacheProvider;
    assert bookmarksCacheProvider != null;
    this.bookmarksCacheProvider = bookmarksCacheProvider;
    assert historyCacheProvider != null;
    this.historyCacheProvider = historyCacheProvider;
    assert channelsCacheProvider != null;
    this.channelsCacheProvider = channelsCacheProvider;
    assert programsCacheProvider != null;
    this.programsCacheProvider = programsCacheProvider;
    assert entitlementChannelCacheProvider != null;
    this.entitlementChannelCacheProvider = entitlementChannelCacheProvider;
  }

  @Override
  public CacheManager get() {
    // Each argument is a fresh provider.get() result, evaluated left to right. The module receives
    // them in the same order as the constructor parameters, and its return value is null-checked.
    return Preconditions.checkNotNull(
        module.getCacheManager(
            containerHeadersCacheProvider.get(),
            containerItemsCacheProvider.get(),
            containerSubRootIdsCacheProvider.get(),
            favoritesCacheProvider.get(),
            bookmarksCacheProvider.get(),
            historyCacheProvider.get(),
            channelsCacheProvider.get(),
            programsCacheProvider.get(),
            entitlementChannelCacheProvider.get()
            ),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Forwards its ten arguments to the constructor in the same order.
   */
  public static Factory<CacheManager> create(
      CommonDependenciesModule module,
      Provider<HeaderCache> containerHeadersCacheProvider,
      Provider<ItemCache> containerItemsCacheProvider,
      Provider<StringCache> containerSubRootIdsCacheProvider,
      Provider<QPFavoritesCache> favoritesCacheProvider,
      Provider<QPBookmarksCache> bookmarksCacheProvider,
      Provider<QPHistoryCache> historyCacheProvider,
      Provider<ChannelCache> channelsCacheProvider,
      Provider<LiveProgramPlaybackCache> programsCacheProvider,
      Provider<ChannelObjectCache> entitlementChannelCacheProvider) {
    return new CommonDependenciesModule_GetCacheManagerFactory(
        module,
        containerHeadersCacheProvider,
        containerItemsCacheProvider,
        containerSubRootIdsCacheProvider,
        favoritesCacheProvider,
        bookmarksCacheProvider,
        historyCacheProvider,
        channelsCacheProvider,
        programsCacheProvider,
        entitlementChannelCacheProvider
        );
  }
}
