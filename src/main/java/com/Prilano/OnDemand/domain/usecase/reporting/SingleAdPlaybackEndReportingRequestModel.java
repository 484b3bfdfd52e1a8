/*
 * Puts a SingleAdEndEvent in front of the reporting visitor: accept calls visitSingleAdPlaybackEnd
 * and returns its result, so one model serves visitors of any result type K.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.SingleAdEndEvent;

/**
 * Wraps a SingleAdEndEvent so it can be dispatched through ReportingRequestModelVisitor. The payload is the
 * model's whole identity for equals and hashCode.
 */
public class SingleAdPlaybackEndReportingRequestModel extends ReportingRequestModel<SingleAdEndEvent> {
    public final SingleAdEndEvent payload;

    public SingleAdPlaybackEndReportingRequestModel(SingleAdEndEvent payload) {
        this.payload = payload;
    }

    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        return v.visitSingleAdPlaybackEnd(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SingleAdPlaybackEndReportingRequestModel)) {
            return false;
        }
        SingleAdPlaybackEndReportingRequestModel that = (SingleAdPlaybackEndReportingRequestModel) o;
        // Null-safe comparison of payloads: null equals only null, and otherwise the event's own
        // equals decides.
        return this.payload == null ? that.payload == null : this.payload.equals(that.payload);
    }

    @Override
    public int hashCode() {
        // Delegates to the payload, so equal payloads give equal hashes; null gives 0.
        return this.payload != null ? this.payload.hashCode() : 0;
    }
}
