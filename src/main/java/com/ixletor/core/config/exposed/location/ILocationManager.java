package com.ixletor.core.config.exposed.location;

/**
 * The LocationManager interface provides access to methods for obtaining the device's location, determining whether the location is restricted and whether roaming is enabled.
 */
@SuppressWarnings("javadoc")
public interface ILocationManager
{ 
    /**
     * Shuts down resources in use by the LocationManager.
     */
    public abstract void shutdown();

    /**
     * Registers a listener for receiving notifications about location updates.
     */
    public abstract void registerListener(final LocationManagerListener newListener);

    /**
     * Unregisters a listener for receiving notifications about location updates.
     */
    public abstract void unregisterListener(final LocationManagerListener listenerToRemove);

    /**
     * Checks with the server to determine whether the network roaming is enabled.
     */
    public abstract void checkRoamingPermissions();

    /**
     * Returns information about the current authorization status for this location.
     */
    public abstract GeoAuthorizationStatus getGeoAuthorization();

    /**
     * Returns either NotInitialized, Available or Active depending on the current state of the LocationManager.
     */
    public abstract LocationManagerStatus getStatus();

    /**
     * Returns information regarding the status of roaming/geo-restrictions.
     */
    public abstract LocationManagerAuthorization getAuthorization();

    /**
     * Sets whether mock location providers are allowed to be used for location updates.
     * <br />
     * @param allowed
     *            A boolean value whether mock location is enabled or disabled.
     * @see ILocationManager#isMockLocationAllowed()
     */
    public abstract void setMockLocationAllowed(boolean allowed);

    /**
     * Returns <code>true</code> if mock location is enabled otherwise <code>false</code> is returned.
     * @return status Returns a boolean value.
     * @see ILocationManager#setMockLocationAllowed(boolean)
     */
    public abstract boolean isMockLocationAllowed();
    
   /**
    * Returns true if android device setting for allow/disallow mock location is enabled, otherwise false.
    * @return status Returns a boolean value.
    */
   public abstract boolean isDeviceWideMockLocationEnabled();

    /**
     * Returns true if the device has at least one location provider enabled.
     */
    public abstract boolean hasLocationProvidersEnabled();
    
    /**
     * Forces a location refresh by restarting location detection.
     * <p>
     * NOTE: This is an asynchronous method, so it will return immediately. You should check with the {@link LocationManagerListener} callbacks to determine when the 
     * call has actually finished.
     */
    public abstract void forceLocationRefresh();

    /**
     * The period of time between location refreshes in milliseconds.
     * 
     * @return The number of milliseconds between refreshes.
     */
    public abstract long getRefreshInterval();

    /**
     * Set the refresh interval, used by the background location monitor.
     * @param intervalInMillis The number of milliseconds to wait between refreshing the user's location.
     */
    public abstract void setRefreshInterval(long intervalInMillis);

    /**
     * Sets the Mobile/Network roaming check on the server.
     * @param serverRoamingCheck implementation responsible for checking roaming on the server
     */
    public abstract void setServerRoamingCheck(ServerRoamingCheck serverRoamingCheck);

    /**
     * Returns the last location known by the location manager, even if it has expired. 
     * @return coordinates A {@link Coordinates} object, otherwise null if none is found.
     */
    public abstract Coordinates getCachedLocation();

    /**
     * Returns the last valid location known by the location manager, but only if it is not outside the cache lifetime.
     * 
     * @return coordinates A {@link Coordinates} object if the cached location has not expired, otherwise null if none is found.
     */
    public abstract Coordinates getLastKnownLocation();

    /**
     * Returns the last reverse geo-location known by the location manager, even if it has expired.
     * @return geoLocation A {@link ReverseGeoLocation} object, otherwise null if none is found.
     */
    public abstract ReverseGeoLocation getCachedReverseGeoLocation();
    
    /**
     * Sets country restrictions
     * @param restrictions
     */
    public abstract void setCountryRestrictions( CountryRestrictions restrictions );

    /**
     * Returns the last valid reverse geo-location known by the location manager, but only if it is not outside the cache lifetime.
     * @return geoLocation A {@link ReverseGeoLocation} object if the cached location has not expired, otherwise null if none is found.
     */
    public abstract ReverseGeoLocation getLastKnownReverseGeoLocation();
    
    /**
     * Sets the user provided location. 
     * @param coordinates
     */
    public abstract void setUserProvidedLocationCoordinates(Coordinates coordinates);
    
    /**
     * Returns the lifetime of the cached location.
     * @return long The cache lifetime
     */
    public abstract long getCacheLifetime( );
    
    /**
     * Sets the lifetime of the cached location.
     * @param cacheLifetimeInMillis The cache lifetime in milliseconds
     */
    public abstract void setCacheLifetime( long cacheLifetimeInMillis );
    
    /**
     * Starts the background location monitor, which performs recurring location detection.
     */
    public abstract void startBackgroundLocationMonitor();
    
    /**
     * Stops the background location monitor.
     */
    public abstract void stopBackgroundLocationMonitor();
}
