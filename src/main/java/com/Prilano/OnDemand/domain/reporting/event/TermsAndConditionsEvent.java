/*
 * Immutable flag recording whether the terms were accepted.
 */
package com.Prilano.OnDemand.domain.reporting.event;

public final class TermsAndConditionsEvent {

    public final boolean accepted;

    public TermsAndConditionsEvent(boolean accepted) {
        this.accepted = accepted;
    }
}
