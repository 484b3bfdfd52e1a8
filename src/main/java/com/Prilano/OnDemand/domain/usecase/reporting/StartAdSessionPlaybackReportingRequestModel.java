/*
 * Carries a StartAdSessionPlaybackEvent into the reporting visitor through
 * visitStartAdSessionPlayback, a method distinct from visitAdSessionPlaybackStart on the same
 * interface.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.StartAdSessionPlaybackEvent;

/**
 * Wraps a StartAdSessionPlaybackEvent so it can be dispatched through ReportingRequestModelVisitor. The payload is the
 * model's whole identity for equals and hashCode.
 */
public class StartAdSessionPlaybackReportingRequestModel extends ReportingRequestModel<StartAdSessionPlaybackEvent> {
    public final StartAdSessionPlaybackEvent payload;

    public StartAdSessionPlaybackReportingRequestModel(StartAdSessionPlaybackEvent payload) {
        this.payload = payload;
    }

    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        // Final, so no subclass can redirect this model to visitAdSessionPlaybackStart or any
        // other method.
        return v.visitStartAdSessionPlayback(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StartAdSessionPlaybackReportingRequestModel)) {
            return false;
        }
        StartAdSessionPlaybackReportingRequestModel that = (StartAdSessionPlaybackReportingRequestModel) o;
        // The models are equal when both payloads are null or when the payload's equals says so;
        // only the receiver's payload is null-checked.
        return this.payload == null ? that.payload == null : this.payload.equals(that.payload);
    }

    @Override
    public int hashCode() {
        // A null payload hashes to 0, which is consistent with equals.
        return this.payload != null ? this.payload.hashCode() : 0;
    }
}
