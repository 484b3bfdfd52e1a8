package com.Prilano.OnDemand.domain.reporting.event;

/**
 * An immutable string pair; same shape as SetSponsorshipFailedEvent but a distinct type.
 */
public final class ThirdpartySignupEvent {

    public final String first;
    public final String second;

    public ThirdpartySignupEvent(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
