/*
 * Checked exception that marks a location or zip code as invalid.
 */
package com.Prilano.OnDemand.domain.usecase.location;

public class LocationNotValidException extends Exception {
    public LocationNotValidException(String message) {
        super(message);
    }
}
