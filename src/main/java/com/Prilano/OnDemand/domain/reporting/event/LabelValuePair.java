package com.Prilano.OnDemand.domain.reporting.event;

/**
 * Immutable label and value; construction does no validation or trimming.
 */
public final class LabelValuePair {

    public final String label;
    public final String value;

    public LabelValuePair(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
