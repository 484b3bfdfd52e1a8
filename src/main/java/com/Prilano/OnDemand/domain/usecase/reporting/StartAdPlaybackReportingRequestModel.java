/*
 * Wraps a StartAdPlaybackEvent; accept sends it to visitStartAdPlayback, which is separate from
 * the visitor's ad break, single ad and ad session start methods.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.StartAdPlaybackEvent;

/**
 * Wraps a StartAdPlaybackEvent so it can be dispatched through ReportingRequestModelVisitor. The payload is the
 * model's whole identity for equals and hashCode.
 */
public class StartAdPlaybackReportingRequestModel extends ReportingRequestModel<StartAdPlaybackEvent> {
    /**
     * A public final reference to the caller's event, which may be null.
     */
    public final StartAdPlaybackEvent payload;

    public StartAdPlaybackReportingRequestModel(StartAdPlaybackEvent payload) {
        this.payload = payload;
    }

    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        return v.visitStartAdPlayback(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StartAdPlaybackReportingRequestModel)) {
            return false;
        }
        StartAdPlaybackReportingRequestModel that = (StartAdPlaybackReportingRequestModel) o;
        // Two models with null payloads are equal; a null payload never equals a non-null one.
        return this.payload == null ? that.payload == null : this.payload.equals(that.payload);
    }

    @Override
    public int hashCode() {
        return this.payload != null ? this.payload.hashCode() : 0;
    }
}
