package com.Prilano.OnDemand.domain.reporting.event;

/**
 * Two immutable strings with no checks; either may be null.
 */
public final class SetSponsorshipFailedEvent {

    public final String first;
    public final String second;

    public SetSponsorshipFailedEvent(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
