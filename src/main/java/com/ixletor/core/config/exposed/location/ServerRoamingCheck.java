package com.ixletor.core.config.exposed.location;

/**
 * The host-provided object which queries the server for roaming status.
 * 
 * 
 */
public interface ServerRoamingCheck
{
    /**
     * The outcome arrives through the listener's success or failure callback, not as a return
     * value.
     */
    void checkRoaming( ServerRoamingCheckListener listener );
}
