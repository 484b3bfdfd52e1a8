package com.ixletor.core.config.exposed.location;

import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * A LocationManagerListener is a listener that applications can implement in
 * order to receive notifications from the LocationManager.
 * 
 * 
 */
public interface LocationManagerListener
{
    /**
     * Triggered when all recurring location updates are started.
     */
    void onBackgroundLocationManagerStarted();

    /**
     * Triggered when all recurring location updates are stopped.
     */
    void onBackgroundLocationManagerStopped();

    /**
     * Notifies the listener that the status or authorization of the
     * LocationManager has changed.
     * 
     * @param status the current status of the LocationManager.
     * @param authorization the current authorization of the LocationManager.
     */
    void onStatusChanged(LocationManagerStatus status, LocationManagerAuthorization authorization);

    /**
     * Notifies the listener whether the given location is allowed
     * or restricted.
     * 
     * @param authorization
     *            whether the given location is allowed. Will be either
     *            GeoAllowed or GeoRestricted.
     */
    void onGeoAuthChanged( GeoAuthorizationStatus authorization );

    /**
     * Notifies the listener of a new location update.
     * 
     * @param location located coordinates.
     * @param geoLocation details regarding the user's location.
     */
    void onLocationUpdated(Coordinates location, ReverseGeoLocation geoLocation);

    /**
     * Notifies the listener of a location update failure.
     * 
     * @param error
     *            the error object which resulted from the failure.
     */
    void onLocationUpdateError(ErrorInfo error);
}
