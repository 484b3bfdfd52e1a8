/*
 * Gathers nine separate caches behind the CacheManager contract so callers can wipe them in one
 * call instead of clearing each. Each cache is supplied from outside through the constructor and
 * held in a final field. The class keeps no state of its own beyond those references. It offers
 * two reset paths: a full wipe, and a narrower one tied to a change of user entitlements.
 */
package com.Prilano.OnDemand.common.cache;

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

public class CacheManagerImpl implements CacheManager {

    private final HeaderCache containerHeadersCache;
    private final ItemCache containerItemsCache;
    private final StringCache containerSubRootIdsCache;
    private final QPFavoritesCache favoritesCache;
    private final QPBookmarksCache bookmarksCache;
    private final QPHistoryCache historyCache;
    private final ChannelCache channelsCache;
    private final LiveProgramPlaybackCache programsCache;
    private final ChannelObjectCache entitlementChannelCache;

    public CacheManagerImpl(HeaderCache containerHeadersCache,
                            ItemCache containerItemsCache,
                            StringCache containerSubRootIdsCache,
                            QPFavoritesCache favoritesCache,
                            QPBookmarksCache bookmarksCache,
                            QPHistoryCache historyCache,
                            ChannelCache channelsCache,
                            LiveProgramPlaybackCache programsCache,
                            ChannelObjectCache entitlementChannelCache) {

        this.containerHeadersCache = containerHeadersCache;
        this.containerItemsCache = containerItemsCache;
        this.containerSubRootIdsCache = containerSubRootIdsCache;
        this.favoritesCache = favoritesCache;
        this.bookmarksCache = bookmarksCache;
        this.historyCache = historyCache;
        this.channelsCache = channelsCache;
        this.programsCache = programsCache;
        this.entitlementChannelCache = entitlementChannelCache;
    }

    /**
     * Clears every one of the nine injected caches, one after another. Any later read through one
     * of these caches starts from an empty state.
     */
    @Override
    public void clear() {

        containerHeadersCache.clear();
        containerItemsCache.clear();
        containerSubRootIdsCache.clear();
        favoritesCache.clear();
        bookmarksCache.clear();
        historyCache.clear();
        channelsCache.clear();
        programsCache.clear();
        entitlementChannelCache.clear();
    }

    /**
     * Clears only six caches: the container headers, items and sub-root ids, and the channel,
     * live-program and entitlement-channel caches. The favorites, bookmarks and history caches
     * keep their contents, unlike in clear(). If a new cache is added, it must be cleared in
     * clear(), and also here if its content depends on entitlements.
     */
    @Override
    public void userEntitlementsChanged() {

        containerHeadersCache.clear();
        containerItemsCache.clear();
        containerSubRootIdsCache.clear();
        channelsCache.clear();
        programsCache.clear();
        entitlementChannelCache.clear();
    }
}
