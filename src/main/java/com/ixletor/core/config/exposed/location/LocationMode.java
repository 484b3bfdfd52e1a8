package com.ixletor.core.config.exposed.location;

/**
 * @exclude
 * User adjustable settings for specifying how location detection is handled.
 * 
 * 
 */
public enum LocationMode
{
    /**
     * Disables location detection.
     */
    None,
         
    /**
     * Allows location detection using a combination of cell towers and wifi access points.
     */
    Coarse,
    
    /**
     * Allows location detection using a combination of GPS coordinates, cell towers and wifi access points.
     */
    Fine
}
