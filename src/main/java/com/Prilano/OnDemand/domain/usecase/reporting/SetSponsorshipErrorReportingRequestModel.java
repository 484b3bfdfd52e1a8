/*
 * Wraps a SetSponsorshipErrorEvent for the reporting visitor, which gets this model in
 * visitSetSponsorshipError and reads the event from its public field.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.SetSponsorshipErrorEvent;

/**
 * Wraps a SetSponsorshipErrorEvent so it can be dispatched through ReportingRequestModelVisitor. The payload is the
 * model's whole identity for equals and hashCode.
 */
public class SetSponsorshipErrorReportingRequestModel extends ReportingRequestModel<SetSponsorshipErrorEvent> {
    /**
     * May be null; equals and hashCode treat null as a value that is equal only to another null.
     */
    public final SetSponsorshipErrorEvent event;

    public SetSponsorshipErrorReportingRequestModel(SetSponsorshipErrorEvent event) {
        this.event = event;
    }

    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        return v.visitSetSponsorshipError(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // A subclass instance passes this instanceof test, so equality can hold across the two
        // classes when it is called on this one.
        if (!(o instanceof SetSponsorshipErrorReportingRequestModel)) {
            return false;
        }
        SetSponsorshipErrorReportingRequestModel that = (SetSponsorshipErrorReportingRequestModel) o;
        return this.event == null ? that.event == null : this.event.equals(that.event);
    }

    @Override
    public int hashCode() {
        return this.event != null ? this.event.hashCode() : 0;
    }
}
