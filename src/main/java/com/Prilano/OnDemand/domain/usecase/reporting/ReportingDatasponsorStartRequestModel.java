/*
 * Carries one DatasponsorStartEvent through the reporting dispatch: a visitor applied through
 * accept gets this model in visitReportingDatasponsorStart, and accept returns that method's
 * result. The constructor stores the event without a null check, so a null event is allowed here.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.DatasponsorStartEvent;

/**
 * Wraps a DatasponsorStartEvent so it can be dispatched through ReportingRequestModelVisitor. The payload is the
 * model's whole identity for equals and hashCode.
 */
public class ReportingDatasponsorStartRequestModel extends ReportingRequestModel<DatasponsorStartEvent> {
    public final DatasponsorStartEvent event;

    public ReportingDatasponsorStartRequestModel(DatasponsorStartEvent event) {
        this.event = event;
    }

    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        // Final, so no subclass can send this model to a different visit method.
        return v.visitReportingDatasponsorStart(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ReportingDatasponsorStartRequestModel)) {
            return false;
        }
        ReportingDatasponsorStartRequestModel that = (ReportingDatasponsorStartRequestModel) o;
        // Null-safe: two models whose events are both null are equal.
        return this.event == null ? that.event == null : this.event.equals(that.event);
    }

    @Override
    public int hashCode() {
        return this.event != null ? this.event.hashCode() : 0;
    }
}
