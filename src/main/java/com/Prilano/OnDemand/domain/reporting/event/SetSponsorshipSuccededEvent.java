package com.Prilano.OnDemand.domain.reporting.event;

/**
 * Immutable label and value; construction does no validation or trimming.
 */
public final class SetSponsorshipSuccededEvent {

    public final String label;
    public final String value;

    public SetSponsorshipSuccededEvent(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
