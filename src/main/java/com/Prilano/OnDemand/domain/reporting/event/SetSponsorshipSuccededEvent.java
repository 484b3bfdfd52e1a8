package com.Prilano.OnDemand.domain.reporting.event;

/**
 * Immutable response code and value; construction does no validation or trimming.
 */
public final class SetSponsorshipSuccededEvent {

    public final String responseCode;
    public final String value;

    public SetSponsorshipSuccededEvent(String responseCode, String value) {
        this.responseCode = responseCode;
        this.value = value;
    }
}
