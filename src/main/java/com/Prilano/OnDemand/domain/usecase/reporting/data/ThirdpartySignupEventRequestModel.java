/*
 * Holds a ThirdpartySignupEvent as a reporting request. A ReportingRequestModelVisitor handles it
 * through visitThirdpartySignupEvent. The wrapped event alone decides equality and hash code, and
 * null is allowed on both sides.
 */
package com.Prilano.OnDemand.domain.usecase.reporting.data;

import com.Prilano.OnDemand.domain.reporting.event.ThirdpartySignupEvent;
import com.Prilano.OnDemand.domain.usecase.reporting.ReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.ReportingRequestModelVisitor;

public class ThirdpartySignupEventRequestModel extends ReportingRequestModel<ThirdpartySignupEvent> {
    /**
     * Public and mutable. Reassigning it changes equality and the hash, which can strand the model
     * inside a hashed collection.
     */
    public ThirdpartySignupEvent event;

    public ThirdpartySignupEventRequestModel(ThirdpartySignupEvent thirdpartySignupEvent) {
        this.event = thirdpartySignupEvent;
    }

    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> reportingRequestModelVisitor) {
        return reportingRequestModelVisitor.visitThirdpartySignupEvent(this);
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEqual = true;
        if (this == obj) {
            return true;
        }
        // Matching requires the identical runtime class, not merely a compatible type.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ThirdpartySignupEventRequestModel thirdpartySignupEventRequestModel = (ThirdpartySignupEventRequestModel) obj;
        ThirdpartySignupEvent thirdpartySignupEvent = this.event;
        // Null-safe check: both null means equal, and exactly one null means not equal.
        if (thirdpartySignupEvent != null) {
            isEqual = thirdpartySignupEvent.equals(thirdpartySignupEventRequestModel.event);
        } else if (thirdpartySignupEventRequestModel.event != null) {
            isEqual = false;
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        ThirdpartySignupEvent thirdpartySignupEvent = this.event;
        // A null event hashes to 0, in step with equals.
        return thirdpartySignupEvent != null ? thirdpartySignupEvent.hashCode() : 0;
    }
}
