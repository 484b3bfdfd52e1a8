/*
 * Carries a TermsAndConditionsEvent as a reporting request. Visiting it calls
 * visitTermsAndConditionsEvent on the supplied ReportingRequestModelVisitor and returns that
 * call's result. Equality and hashing come entirely from the wrapped event, which may be null.
 */
package com.Prilano.OnDemand.domain.usecase.reporting.data;

import com.Prilano.OnDemand.domain.reporting.event.TermsAndConditionsEvent;
import com.Prilano.OnDemand.domain.usecase.reporting.ReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.ReportingRequestModelVisitor;

public class TermsAndConditionsEventRequestModel extends ReportingRequestModel<TermsAndConditionsEvent> {
    /**
     * Public, non-final field. Updating it after hashing the model changes the value that hashCode
     * returns.
     */
    public TermsAndConditionsEvent event;

    public TermsAndConditionsEventRequestModel(TermsAndConditionsEvent termsAndConditionsEvent) {
        this.event = termsAndConditionsEvent;
    }

    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> reportingRequestModelVisitor) {
        return reportingRequestModelVisitor.visitTermsAndConditionsEvent(this);
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEqual = true;
        if (this == obj) {
            return true;
        }
        // Exact runtime class comparison: neither null nor any other class, including subclasses,
        // is equal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TermsAndConditionsEventRequestModel termsAndConditionsEventRequestModel = (TermsAndConditionsEventRequestModel) obj;
        TermsAndConditionsEvent termsAndConditionsEvent = this.event;
        // Two absent events count as equal, while an absent event against a present one does not.
        if (termsAndConditionsEvent != null) {
            isEqual = termsAndConditionsEvent.equals(termsAndConditionsEventRequestModel.event);
        } else if (termsAndConditionsEventRequestModel.event != null) {
            isEqual = false;
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        TermsAndConditionsEvent termsAndConditionsEvent = this.event;
        // Returns 0 for a null event, which agrees with equals.
        return termsAndConditionsEvent != null ? termsAndConditionsEvent.hashCode() : 0;
    }
}
