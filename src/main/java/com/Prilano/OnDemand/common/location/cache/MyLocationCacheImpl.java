/*
 * Keeps the latest zip code deposited for each location provider, stamped with the deposit time,
 * and treats an entry as stale once it is more than 1000 ms old. Every method is synchronized on
 * the instance, so deposits, reads and staleness checks from different threads see one consistent
 * map.
 */
package com.Prilano.OnDemand.common.location.cache;

import com.Prilano.OnDemand.domain.usecase.location.cache.LocationCache;
import com.Prilano.OnDemand.domain.usecase.location.cache.LocationProvider;

import java.util.HashMap;
import java.util.Map;

public class MyLocationCacheImpl implements LocationCache {
    private Map<LocationProvider, ZipCodeEntry> locationProviderZipCodeMap = new HashMap<LocationProvider, ZipCodeEntry>();
    private static final long LOCATION_DIRTY_TIME_PERIOD_MILLISECONDS = 1000;

    @Override
    public synchronized void deposit(LocationProvider provider, String zipCode) {
        ZipCodeEntry zipCodeEntry = new ZipCodeEntry(
                System.currentTimeMillis(), zipCode);
        locationProviderZipCodeMap.put(provider, zipCodeEntry);
    }

    @Override
    public synchronized String get(LocationProvider provider) {
        ZipCodeEntry zipCodeEntry = locationProviderZipCodeMap.get(provider);
        // Returns null both for a provider never deposited and for one deposited with a null zip
        // code.
        return zipCodeEntry == null ? null : zipCodeEntry.zipCode;
    }

    @Override
    public synchronized boolean isDirty(LocationProvider provider) {
        // A provider with no entry counts as dirty.
        boolean dirty = true;

        ZipCodeEntry zipCodeEntry = locationProviderZipCodeMap.get(provider);
        if (zipCodeEntry != null) {
            long currentTimeMillis = System.currentTimeMillis();
            // For an entry stamped at 5000, a check at 6000 gives 5000 <= 5000, so it is clean; at
            // 6001 it gives 5001 > 5000, so it is dirty.
            if (currentTimeMillis - LOCATION_DIRTY_TIME_PERIOD_MILLISECONDS <= zipCodeEntry.timestamp) {
                dirty = false;
            }
        }

        return dirty;
    }

    public synchronized void clearCache() {
        locationProviderZipCodeMap.clear();
    }

    private final class ZipCodeEntry {
        final long timestamp;
        final String zipCode;

        public ZipCodeEntry(long timestamp, String zipCode) {
            super();
            this.timestamp = timestamp;
            this.zipCode = zipCode;
        }
    }
}
