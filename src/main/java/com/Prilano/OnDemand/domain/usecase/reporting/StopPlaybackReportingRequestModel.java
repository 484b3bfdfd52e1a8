/*
 * Carries a StopPlaybackEvent to visitStopPlayback. The visitor also has visitPlaybackStopped and
 * visitEndPlayback, but this model reaches only the first.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.StopPlaybackEvent;

/**
 * Wraps a StopPlaybackEvent so it can be dispatched through ReportingRequestModelVisitor. The payload is the
 * model's whole identity for equals and hashCode.
 */
public class StopPlaybackReportingRequestModel extends ReportingRequestModel<StopPlaybackEvent> {
    public final StopPlaybackEvent payload;

    public StopPlaybackReportingRequestModel(StopPlaybackEvent payload) {
        this.payload = payload;
    }

    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        // Final, so subclasses keep this routing; the result of type K is returned just as the
        // visitor gives it.
        return v.visitStopPlayback(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StopPlaybackReportingRequestModel)) {
            return false;
        }
        StopPlaybackReportingRequestModel that = (StopPlaybackReportingRequestModel) o;
        // Null-safe: null equals only null, and otherwise the payload's own equals decides.
        return this.payload == null ? that.payload == null : this.payload.equals(that.payload);
    }

    @Override
    public int hashCode() {
        // Matches equals: equal payloads hash alike, and null hashes to 0.
        return this.payload != null ? this.payload.hashCode() : 0;
    }
}
