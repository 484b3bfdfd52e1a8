/*
 * Caches one list of linear channels under a cache key, indexed by each channel's CMS resource id
 * for single and batch lookups. deposit swaps in the list, map, key and timestamp together. clear
 * drops the key, so isDirty reports stale until the next deposit.
 */
package com.Prilano.OnDemand.common.usecase.channel.cache;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.channel.linear.LinearChannel;
import com.Prilano.OnDemand.domain.usecase.channel.cache2.ChannelObjectCache;
import com.Prilano.OnDemand.domain.usecase.channel.cache2.ChannelObjectCacheKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QPEntitlementChannelCacheImpl implements ChannelObjectCache {

    /**
     * Two hours: 7,200,000 ms.
     */
    private static final long CHANNELS_DIRTY_TIME_PERIOD_MILLISECONDS = 7200000L;
    private long timestampMilliseconds;

    private ChannelObjectCacheKey entitlementChannelCacheIdentifier;
    private List<LinearChannel> liveChannels = new ArrayList<>();
    private Map<ChannelId, LinearChannel> liveChannelMap = new HashMap<>();

    /**
     * Keeps the caller's list by reference. The map is rebuilt from it, keyed by getcmsResourceId,
     * so lookups by ChannelId must use that id, and a repeated id keeps the last channel.
     */
    @Override
    public synchronized void deposit(ChannelObjectCacheKey cacheIdentifier, List<LinearChannel> liveChannels) {
        this.timestampMilliseconds = System.currentTimeMillis();
        this.entitlementChannelCacheIdentifier = cacheIdentifier;
        this.liveChannels = liveChannels;
        liveChannelMap = new HashMap<>(this.liveChannels.size());
        for (LinearChannel channel : this.liveChannels) {
            liveChannelMap.put(channel.getcmsResourceId(), channel);
        }
    }

    @Override
    public synchronized List<LinearChannel> get() {
        return liveChannels;
    }

    @Override
    public synchronized LinearChannel get(ChannelId id) {
        return liveChannelMap.get(id);
    }

    /**
     * Returned channels follow the requested order; ids with no cached channel are skipped, so the
     * result can be shorter than the input.
     */
    @Override
    public synchronized List<LinearChannel> get(List<ChannelId> channelIds) {
        List<LinearChannel> channels = new ArrayList<>(channelIds.size());
        for (ChannelId id : channelIds) {
            LinearChannel channel = liveChannelMap.get(id);
            if(channel != null){
                channels.add(channel);
            }
        }
        return channels;
    }

    @Override
    public synchronized boolean isDirty(ChannelObjectCacheKey cacheKey) {
        // Stale when cleared, when the key differs from the deposited one, or when the period has
        // elapsed. The timestamp starts at 0, so this stays true until the first deposit.
        if (entitlementChannelCacheIdentifier == null || !entitlementChannelCacheIdentifier.equals(cacheKey)) {
            return true;
        }
        // Deposited at t = 1,000,000, the cache is fresh at t = 8,200,000 (8,200,000 − 7,200,000 =
        // 1,000,000, not greater) and dirty one millisecond later.
        return System.currentTimeMillis() - CHANNELS_DIRTY_TIME_PERIOD_MILLISECONDS > timestampMilliseconds;
    }

    public synchronized boolean isEmpty() {
        return liveChannels.isEmpty();
    }

    @Override
    public synchronized void clear() {
        this.entitlementChannelCacheIdentifier = null;
        this.liveChannels.clear();
        this.liveChannelMap.clear();
    }
}
