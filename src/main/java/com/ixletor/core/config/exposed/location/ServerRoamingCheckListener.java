package com.ixletor.core.config.exposed.location;

import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * The interface for implementing a listener for the serverRoamingCheck. Used to notify about the result
 * of the server roaming check.
 * 
 * 
 */
public interface ServerRoamingCheckListener
{
    /**
     * Called when the server roaming check failed.
     * 
     * @param errorInfo
     *            the error info describing the failure
     */
    public void onRoamingCheckFailed( final ErrorInfo errorInfo );

    /**
     * Called when the server roaming check has succeeded.
     */
    public void onRoamingCheckSucceeded();
}
