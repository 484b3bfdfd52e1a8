/*
 * Wraps a SetSponsorshipSuccededEvent in a field named payload rather than event; accept
 * dispatches to visitSetSponsorshipSucceded, whose spelling must stay in step with the visitor
 * interface.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.SetSponsorshipSuccededEvent;

/**
 * Wraps a SetSponsorshipSuccededEvent so it can be dispatched through ReportingRequestModelVisitor. The payload is the
 * model's whole identity for equals and hashCode.
 */
public class SetSponsorshipSuccededReportingRequestModel extends ReportingRequestModel<SetSponsorshipSuccededEvent> {
    /**
     * Stored as given, with no null check; a null payload still dispatches and compares equal to
     * another null payload.
     */
    public final SetSponsorshipSuccededEvent payload;

    public SetSponsorshipSuccededReportingRequestModel(SetSponsorshipSuccededEvent payload) {
        this.payload = payload;
    }

    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        return v.visitSetSponsorshipSucceded(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SetSponsorshipSuccededReportingRequestModel)) {
            return false;
        }
        SetSponsorshipSuccededReportingRequestModel that = (SetSponsorshipSuccededReportingRequestModel) o;
        return this.payload == null ? that.payload == null : this.payload.equals(that.payload);
    }

    @Override
    public int hashCode() {
        // Returning 0 for null keeps hashCode consistent with equals, where two null payloads are
        // equal.
        return this.payload != null ? this.payload.hashCode() : 0;
    }
}
