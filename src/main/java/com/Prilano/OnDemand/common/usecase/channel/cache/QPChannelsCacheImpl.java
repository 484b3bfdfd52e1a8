/*
 * Caches one list of live channels under a cache key, with a map from channel id for lookups.
 * deposit replaces the list, map, key and timestamp together. isDirty is true when nothing has
 * been deposited since the last clear, when the key differs, or when two hours have passed.
 */
package com.Prilano.OnDemand.common.usecase.channel.cache;

import com.Prilano.OnDemand.domain.data.channel.LiveChannel;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.usecase.channel.cache.ChannelCache;
import com.Prilano.OnDemand.domain.usecase.channel.cache.ChannelCacheKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QPChannelsCacheImpl implements ChannelCache {

    /**
     * Two hours in milliseconds.
     */
    private static final long CHANNELS_DIRTY_TIME_PERIOD_MILLISECONDS = 7200000L;
    private long timestampMilliseconds;

    private ChannelCacheKey channelsCacheIdentifier;
    private List<LiveChannel> liveChannels = new ArrayList<>();
    private Map<ChannelId, LiveChannel> liveChannelMap = new HashMap<>();

    /**
     * The caller's list is kept by reference, not copied; if two channels share an id, the list
     * keeps both but the map holds the later one.
     */
    @Override
    public synchronized void deposit(ChannelCacheKey cacheIdentifier, List<LiveChannel> liveChannels) {
        this.timestampMilliseconds = System.currentTimeMillis();
        this.channelsCacheIdentifier = cacheIdentifier;
        this.liveChannels = liveChannels;
        liveChannelMap = new HashMap<>(liveChannels.size());
        for (LiveChannel channel : liveChannels) {
            liveChannelMap.put(channel.getId(), channel);
        }
    }

    @Override
    public synchronized LiveChannel get(ChannelId id) {
        return liveChannelMap.get(id);
    }

    /**
     * Results follow the order of the requested ids, skip ids that are not cached, and repeat a
     * channel for a repeated id.
     */
    @Override
    public synchronized List<LiveChannel> get(List<ChannelId> channelIds) {
        List<LiveChannel> channels = new ArrayList<>(channelIds.size());
        for (ChannelId id : channelIds) {
            LiveChannel channel = liveChannelMap.get(id);
            if(channel != null){
                channels.add(channel);
            }
        }
        return channels;
    }

    @Override
    public synchronized List<LiveChannel> get() {
        return liveChannels;
    }

    @Override
    public synchronized boolean isDirty(ChannelCacheKey cacheKey) {
        return channelsCacheIdentifier == null || !channelsCacheIdentifier.equals(cacheKey) || System.currentTimeMillis() - CHANNELS_DIRTY_TIME_PERIOD_MILLISECONDS > timestampMilliseconds;
    }

    public synchronized boolean isEmpty() {
        return liveChannels.isEmpty();
    }

    /**
     * Clears the held list in place, which is the same list object passed to deposit and returned
     * by get().
     */
    @Override
    public synchronized void clear() {
        this.channelsCacheIdentifier = null;
        this.liveChannels.clear();
        this.liveChannelMap.clear();
    }
}
