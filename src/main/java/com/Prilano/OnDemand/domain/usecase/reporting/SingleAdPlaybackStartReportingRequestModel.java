/*
 * Holds a SingleAdStartEvent for reporting; the visitor reaches it through
 * visitSingleAdPlaybackStart, the start counterpart of the single-ad end model.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.SingleAdStartEvent;

/**
 * Wraps a SingleAdStartEvent so it can be dispatched through ReportingRequestModelVisitor. The payload is the
 * model's whole identity for equals and hashCode.
 */
public class SingleAdPlaybackStartReportingRequestModel extends ReportingRequestModel<SingleAdStartEvent> {
    public final SingleAdStartEvent payload;

    public SingleAdPlaybackStartReportingRequestModel(SingleAdStartEvent payload) {
        this.payload = payload;
    }

    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        // Final, so the routing to visitSingleAdPlaybackStart also holds for any subclass.
        return v.visitSingleAdPlaybackStart(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // This uses instanceof, not getClass, so an instance of a subclass with an equal payload
        // is equal when this model is the receiver.
        if (!(o instanceof SingleAdPlaybackStartReportingRequestModel)) {
            return false;
        }
        SingleAdPlaybackStartReportingRequestModel that = (SingleAdPlaybackStartReportingRequestModel) o;
        return this.payload == null ? that.payload == null : this.payload.equals(that.payload);
    }

    @Override
    public int hashCode() {
        return this.payload != null ? this.payload.hashCode() : 0;
    }
}
