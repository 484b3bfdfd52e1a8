/*
 * Carries a SetSponsorshipFailedEvent; applying a visitor calls visitSetSponsorshipFailed with
 * this model and returns that call's result of type K.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.SetSponsorshipFailedEvent;

/**
 * Wraps a SetSponsorshipFailedEvent so it can be dispatched through ReportingRequestModelVisitor. The payload is the
 * model's whole identity for equals and hashCode.
 */
public class SetSponsorshipFailedReportingRequestModel extends ReportingRequestModel<SetSponsorshipFailedEvent> {
    public final SetSponsorshipFailedEvent event;

    public SetSponsorshipFailedReportingRequestModel(SetSponsorshipFailedEvent event) {
        this.event = event;
    }

    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        // Final, so this class and any subclass always reach visitSetSponsorshipFailed and never
        // the sponsorship error or success methods.
        return v.visitSetSponsorshipFailed(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SetSponsorshipFailedReportingRequestModel)) {
            return false;
        }
        SetSponsorshipFailedReportingRequestModel that = (SetSponsorshipFailedReportingRequestModel) o;
        // Equal events, or two null events, make equal models; hashCode below follows the same
        // rule and gives 0 for null.
        return this.event == null ? that.event == null : this.event.equals(that.event);
    }

    @Override
    public int hashCode() {
        return this.event != null ? this.event.hashCode() : 0;
    }
}
