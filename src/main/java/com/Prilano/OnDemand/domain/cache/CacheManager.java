package com.Prilano.OnDemand.domain.cache;

/**
 * Manages the app cache.
 */
public interface CacheManager {

    /**
     * Clears all cached data.
     */
    void clear();

    /**
     * Triggered when user entitlements changed.
     */
    void userEntitlementsChanged();

}
