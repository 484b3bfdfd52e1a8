/*
 * Wraps a StartPlaybackEvent and dispatches to visitStartPlayback, which the visitor keeps apart
 * from visitPlaybackStart and visitPlaybackStarted.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.StartPlaybackEvent;

/**
 * Wraps a StartPlaybackEvent so it can be dispatched through ReportingRequestModelVisitor. The payload is the
 * model's whole identity for equals and hashCode.
 */
public class StartPlaybackReportingRequestModel extends ReportingRequestModel<StartPlaybackEvent> {
    public final StartPlaybackEvent payload;

    /**
     * No null check; a model built with null still dispatches and compares equal to another model
     * with a null payload.
     */
    public StartPlaybackReportingRequestModel(StartPlaybackEvent payload) {
        this.payload = payload;
    }

    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        return v.visitStartPlayback(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Subclass instances pass this instanceof check, so one with an equal payload is equal
        // when this model is the receiver.
        if (!(o instanceof StartPlaybackReportingRequestModel)) {
            return false;
        }
        StartPlaybackReportingRequestModel that = (StartPlaybackReportingRequestModel) o;
        return this.payload == null ? that.payload == null : this.payload.equals(that.payload);
    }

    @Override
    public int hashCode() {
        return this.payload != null ? this.payload.hashCode() : 0;
    }
}
