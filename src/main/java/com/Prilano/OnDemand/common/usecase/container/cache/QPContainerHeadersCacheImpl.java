/*
 * Holds container headers per menu tab in memory, with one timestamp that marks the whole cache
 * stale five hours after the latest deposit.
 */
package com.Prilano.OnDemand.common.usecase.container.cache;

import com.Prilano.OnDemand.domain.data.container.ContainerHeader;
import com.Prilano.OnDemand.domain.usecase.container.cache.HeaderCache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QPContainerHeadersCacheImpl implements HeaderCache {

    /**
     * 5 × 60 × 60 × 1000 = 18,000,000 ms, i.e. five hours.
     */
    private static final long CONTAINER_DIRTY_TIME_PERIOD_MILLISECONDS = 5 * 60 * 60 * 1000l;

    private Map<String, List<ContainerHeader>> containerHeadersMap;
    /**
     * Any deposit for any tab refreshes it for the whole cache; it starts at 0, so isDirty is true
     * before the first deposit.
     */
    private long timestampMilliseconds;

    public QPContainerHeadersCacheImpl() {
        containerHeadersMap = new HashMap<String, List<ContainerHeader>>();
    }

    @Override
    public void deposit(String menuTab, List<ContainerHeader> containerHeaders) {
        timestampMilliseconds = System.currentTimeMillis();
        containerHeadersMap.put(menuTab, containerHeaders);
    }

    @Override
    public List<ContainerHeader> get(String menuTab) {
        return containerHeadersMap.get(menuTab);
    }

    @Override
    public boolean isDirty() {
        return System.currentTimeMillis() - CONTAINER_DIRTY_TIME_PERIOD_MILLISECONDS > timestampMilliseconds;
    }

    public boolean isEmpty() {
        return containerHeadersMap.isEmpty();
    }

    @Override
    public void clear() {
        // Leaves the timestamp as is, so isDirty still measures from the last deposit.
        containerHeadersMap.clear();
    }
}
