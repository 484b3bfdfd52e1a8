package com.Prilano.OnDemand.domain.reporting.event;

import com.Prilano.OnDemand.domain.usecase.dependency.location.LocationResult;

public final class GeoCoderErrorEvent {

    public final String code;
    public final String label;
    /**
     * Kept by reference as passed; no copy is made here.
     */
    public final LocationResult location;

    public GeoCoderErrorEvent(String code, String label, LocationResult location) {
        this.code = code;
        this.label = label;
        this.location = location;
    }
}
