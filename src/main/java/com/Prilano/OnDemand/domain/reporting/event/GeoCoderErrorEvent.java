/*
 * Records a geocoding failure: the provider, its message and the location result, each stored as
 * passed with no null checks.
 */
package com.Prilano.OnDemand.domain.reporting.event;

import com.Prilano.OnDemand.domain.usecase.dependency.location.LocationResult;

public final class GeoCoderErrorEvent {

    public final String provider;
    public final String message;
    /**
     * Kept by reference as passed; no copy is made here.
     */
    public final LocationResult location;

    public GeoCoderErrorEvent(String provider, String message, LocationResult location) {
        this.provider = provider;
        this.message = message;
        this.location = location;
    }
}
