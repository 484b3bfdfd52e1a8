package com.Prilano.OnDemand.domain.usecase.dependency.location.entity;

import com.Prilano.OnDemand.domain.usecase.dependency.location.LocationResult;

/**
 * Location source. Every fetch failure is a LocationFetchingException whose Reason, such as
 * PERMISSION_NOT_GRANTED or MAXIMUM_WAITING_TIME_PASSED, tells the cases apart.
 */
public interface LocationProvider2 {

    /**
     * @return true if the permissions necessary for the entity to work are granted, false otherwise
     */
    boolean isPermissionGranted();

    /**
     * @return true if the entity is enabled on this device, false otherwise
     */
    boolean isEnabled();

    /**
     * @return true if the underlying entity is supported on this device, false otherwise
     */
    boolean isSupported();

    /**
     * @return the last known value for location.
     * @throws LocationFetchingException If an error occurred while fetching the location value.
     */
    LocationResult getLastKnownLocation() throws LocationFetchingException;

    /**
     * Updates the value for last known location asynchronously.
     *
     * @throws LocationFetchingException If the update could not be started.
     */
    void updateLastKnownLocationAsynchronously() throws LocationFetchingException;

    /**
     * @param timeout maximum time to wait for a location
     * @return the current location value of this provider
     * @throws LocationFetchingException LocationFetchingException containing the specific <code>Reason</code>
     *                                   of why the fetching operation could not be completed.
     */
    LocationResult getLocation(long timeout) throws LocationFetchingException;
}
