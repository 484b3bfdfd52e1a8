package com.ixletor.core.config.exposed.location;

/**
 * Current status of the location detection mechanism. 
 * 
 * 
 */
public enum LocationManagerStatus
{
    /**
     * Location detection has yet to start.
     */
    NotInitialized,
        
    /**
     * Location detection was attempted and a cached location was found (but it may have expired). Use {@link ILocationManager#getLastKnownReverseGeoLocation()} or {@link ILocationManager#getCachedReverseGeoLocation()} to get it.
     */
    Available,
    
    /**
     * Location detection is currently enabled.
     */
    Active
}
