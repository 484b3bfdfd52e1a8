package com.Prilano.OnDemand.domain.usecase.location.cache;

/**
 * Defines functionality implemented by a location cache.
 */
public interface LocationCache {
    /**
     * Get the location for this given provider.
     * @param provider the type of provider
     * @return the location associated with the type of provider.
     */
    String get(LocationProvider provider);

    /**
     * Puts a new location into the cache.
     * @param provider the type of provider to store.
     * @param location the location to cache off.
     */
    void deposit(LocationProvider provider, String location);

    /**
     * @param provider the provider to check.
     * @return true if the cached location of that provider is dirty.
     */
    boolean isDirty(LocationProvider provider);
}
