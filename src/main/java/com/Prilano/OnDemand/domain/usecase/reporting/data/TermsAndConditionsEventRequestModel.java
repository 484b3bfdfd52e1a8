package com.Prilano.OnDemand.domain.usecase.reporting.data;

import com.Prilano.OnDemand.domain.reporting.event.BooleanWrapper;
import com.Prilano.OnDemand.domain.usecase.reporting.ReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.ReportingRequestModelVisitor;

/**
 * Wraps one boolean wrapper for a terms-and-conditions report. Equality and hash follow only that
 * value, including when it is null.
 */
public class TermsAndConditionsEventRequestModel extends ReportingRequestModel<BooleanWrapper> {
    public BooleanWrapper event;

    public TermsAndConditionsEventRequestModel(BooleanWrapper booleanWrapper) {
        this.event = booleanWrapper;
    }

    /**
     * Routes this model to the visitor's terms-and-conditions handler.
     */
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
        // An exact class match is required, so subclasses never compare equal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TermsAndConditionsEventRequestModel termsAndConditionsEventRequestModel = (TermsAndConditionsEventRequestModel) obj;
        BooleanWrapper booleanWrapper = this.event;
        if (booleanWrapper != null) {
            isEqual = booleanWrapper.equals(termsAndConditionsEventRequestModel.event);
        } else if (termsAndConditionsEventRequestModel.event != null) {
            isEqual = false;
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        BooleanWrapper booleanWrapper = this.event;
        return booleanWrapper != null ? booleanWrapper.hashCode() : 0;
    }
}
