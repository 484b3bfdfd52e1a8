/*
 * Routes a ResumedAdPlaybackEvent to visitResumedAdPlayback when a reporting visitor is applied;
 * the model has no state beyond that one reference.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.ResumedAdPlaybackEvent;

/**
 * Wraps a ResumedAdPlaybackEvent so it can be dispatched through ReportingRequestModelVisitor. The payload is the
 * model's whole identity for equals and hashCode.
 */
public class ResumedAdPlaybackReportingRequestModel extends ReportingRequestModel<ResumedAdPlaybackEvent> {
    public final ResumedAdPlaybackEvent event;

    public ResumedAdPlaybackReportingRequestModel(ResumedAdPlaybackEvent event) {
        this.event = event;
    }

    /**
     * This override is final, so extending this non-final class cannot change the routing.
     */
    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        return v.visitResumedAdPlayback(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ResumedAdPlaybackReportingRequestModel)) {
            return false;
        }
        ResumedAdPlaybackReportingRequestModel that = (ResumedAdPlaybackReportingRequestModel) o;
        // Two null events are equal. Only this side's event is null-checked, because that.event is
        // only passed to equals as an argument.
        return this.event == null ? that.event == null : this.event.equals(that.event);
    }

    @Override
    public int hashCode() {
        return this.event != null ? this.event.hashCode() : 0;
    }
}
