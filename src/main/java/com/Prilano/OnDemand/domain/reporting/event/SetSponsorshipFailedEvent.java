/*
 * Immutable response code plus a second string, both stored exactly as passed with no checks.
 */
package com.Prilano.OnDemand.domain.reporting.event;

public final class SetSponsorshipFailedEvent {

    public final String responseCode;
    public final String second;

    public SetSponsorshipFailedEvent(String responseCode, String second) {
        this.responseCode = responseCode;
        this.second = second;
    }
}
