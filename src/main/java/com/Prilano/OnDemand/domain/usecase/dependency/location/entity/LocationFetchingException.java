/*
 * Checked exception whose only payload is a Reason constant saying why location fetching failed.
 */
package com.Prilano.OnDemand.domain.usecase.dependency.location.entity;

public class LocationFetchingException extends Exception {

    public enum Reason {
        PERMISSION_NOT_GRANTED,
        NO_LOCATION_AVAILABLE,
        ENTITY_DISABLED,
        MAXIMUM_WAITING_TIME_PASSED,
        UNKNOWN
    }

    public final Reason reason;

    public LocationFetchingException(Reason reason) {
        // No message is passed, so getMessage() returns null and callers read reason instead.
        super();
        this.reason = reason;
    }
}
