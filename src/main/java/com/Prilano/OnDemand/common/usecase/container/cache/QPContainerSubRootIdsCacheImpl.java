/*
 * Maps a container layout string to a container id in memory; every method is synchronized on the
 * instance, so reads and writes from different threads are serialized.
 */
package com.Prilano.OnDemand.common.usecase.container.cache;

import com.Prilano.OnDemand.domain.usecase.container.cache.StringCache;

import java.util.HashMap;
import java.util.Map;

public class QPContainerSubRootIdsCacheImpl implements StringCache {
    private Map<String, String> containerLayoutToIdMap;

    public QPContainerSubRootIdsCacheImpl() {
        this.containerLayoutToIdMap = new HashMap<>();
    }

    @Override
    public synchronized void deposit(String containerLayout, String containerId) {
        // A repeated layout overwrites the previous id.
        containerLayoutToIdMap.put(containerLayout, containerId);
    }

    @Override
    public synchronized String get(String containerLayout) {
        // Returns null when the layout was never deposited.
        return containerLayoutToIdMap.get(containerLayout);
    }

    public synchronized boolean isEmpty() {
        return containerLayoutToIdMap.isEmpty();
    }

    @Override
    public synchronized void clear() {
        containerLayoutToIdMap.clear();
    }
}
