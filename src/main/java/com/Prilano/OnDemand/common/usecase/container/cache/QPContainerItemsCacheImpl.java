/*
 * Keeps one Page of container items per container id in memory, treating the whole cache as stale
 * five hours after the most recent deposit.
 */
package com.Prilano.OnDemand.common.usecase.container.cache;

import com.Prilano.OnDemand.domain.data.container.ContainerItem;
import com.Prilano.OnDemand.domain.usecase.container.cache.ItemCache;
import com.Prilano.OnDemand.domain.usecase.dependency.Page;

import java.util.HashMap;
import java.util.Map;

public class QPContainerItemsCacheImpl implements ItemCache {

    /**
     * 18,000,000 ms (five hours); the product fits in an int, so no long suffix is needed.
     */
    private static final long CONTAINER_DIRTY_TIME_PERIOD_MILLISECONDS = 5 * 60 * 60 * 1000;

    private Map<String, Page<ContainerItem>> containerIdToResponseMap;
    private long timestampMilliseconds;

    public QPContainerItemsCacheImpl() {
        containerIdToResponseMap = new HashMap<>();
    }

    @Override
    public void deposit(String containerId, Page<ContainerItem> containerItems) {
        // A single timestamp covers every container id, so any deposit refreshes staleness for all
        // entries.
        timestampMilliseconds = System.currentTimeMillis();
        containerIdToResponseMap.put(containerId, containerItems);
    }

    @Override
    public Page<ContainerItem> get(String containerId) {
        // Returns null for a container id never deposited or removed by clear.
        return containerIdToResponseMap.get(containerId);
    }

    @Override
    public boolean isDirty() {
        return System.currentTimeMillis() - CONTAINER_DIRTY_TIME_PERIOD_MILLISECONDS > timestampMilliseconds;
    }

    public boolean isEmpty() {
        return containerIdToResponseMap.isEmpty();
    }

    @Override
    public void clear() {
        containerIdToResponseMap.clear();
    }
}
