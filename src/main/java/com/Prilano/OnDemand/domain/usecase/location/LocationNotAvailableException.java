/*
 * Checked exception that a converter throws for an unavailable location.
 */
package com.Prilano.OnDemand.domain.usecase.location;

public class LocationNotAvailableException extends Exception {
    public LocationNotAvailableException(String message) {
        super(message);
    }
}
