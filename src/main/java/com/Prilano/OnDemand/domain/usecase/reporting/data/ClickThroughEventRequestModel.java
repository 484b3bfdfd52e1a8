/*
 * Wraps a ClickThroughEvent as a reporting request so that a ReportingRequestModelVisitor can
 * dispatch it through visitClickThroughEvent. Equality and hashing depend only on the wrapped
 * event, so two models that hold equal events are interchangeable as map keys.
 */
package com.Prilano.OnDemand.domain.usecase.reporting.data;

import com.Prilano.OnDemand.domain.reporting.event.ClickThroughEvent;
import com.Prilano.OnDemand.domain.usecase.reporting.ReportingRequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.ReportingRequestModelVisitor;

public class ClickThroughEventRequestModel extends ReportingRequestModel<ClickThroughEvent> {
    /**
     * Public and mutable. Reassigning it after the model is put in a hash-based collection changes
     * its hash code.
     */
    public ClickThroughEvent event;

    public ClickThroughEventRequestModel(ClickThroughEvent clickThroughEvent) {
        this.event = clickThroughEvent;
    }

    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> reportingRequestModelVisitor) {
        return reportingRequestModelVisitor.visitClickThroughEvent(this);
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEqual = true;
        if (this == obj) {
            return true;
        }
        // Requires an exact class match, so an instance of a subclass never equals this model.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ClickThroughEventRequestModel clickThroughEventRequestModel = (ClickThroughEventRequestModel) obj;
        ClickThroughEvent clickThroughEvent = this.event;
        // Null-aware comparison: two models with null events are equal, and a null event never
        // equals a non-null one.
        if (clickThroughEvent != null) {
            isEqual = clickThroughEvent.equals(clickThroughEventRequestModel.event);
        } else if (clickThroughEventRequestModel.event != null) {
            isEqual = false;
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        ClickThroughEvent clickThroughEvent = this.event;
        // A null event hashes to 0, which matches equals treating two null events as equal.
        return clickThroughEvent != null ? clickThroughEvent.hashCode() : 0;
    }
}
