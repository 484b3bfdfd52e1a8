/*
 * Carries one data-sponsor end event into the reporting pipeline. A reporting visitor calls accept
 * and is routed to visitReportingDatasponsorEnd with this wrapper.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.DatasponsorEndEvent;

/**
 * Wraps a DatasponsorEndEvent so it can be dispatched through ReportingRequestModelVisitor. The payload is the
 * model's whole identity for equals and hashCode.
 */
public class ReportingDatasponsorEndRequestModel extends ReportingRequestModel<DatasponsorEndEvent> {
    /**
     * Stored as given, so it may be null.
     */
    public final DatasponsorEndEvent event;

    public ReportingDatasponsorEndRequestModel(DatasponsorEndEvent event) {
        this.event = event;
    }

    /**
     * Final, so this wrapper always reaches visitReportingDatasponsorEnd.
     */
    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        return v.visitReportingDatasponsorEnd(this);
    }

    /**
     * Two wrappers holding null are equal; otherwise the event's own equals decides.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ReportingDatasponsorEndRequestModel)) {
            return false;
        }
        ReportingDatasponsorEndRequestModel that = (ReportingDatasponsorEndRequestModel) o;
        return this.event == null ? that.event == null : this.event.equals(that.event);
    }

    /**
     * Returns 0 for a null event, matching equals.
     */
    @Override
    public int hashCode() {
        return this.event != null ? this.event.hashCode() : 0;
    }
}
