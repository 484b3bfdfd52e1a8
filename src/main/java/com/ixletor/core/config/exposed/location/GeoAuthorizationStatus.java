package com.ixletor.core.config.exposed.location;

/**
 * Whether or not the current location is restricted
 * 
 */
public enum GeoAuthorizationStatus 
{
    /**
     * Location is allowed
     */
    GeoAllowed,
    
    /**
     * Location is restricted
     */
    GeoRestricted   
}
