/*
 * Carries one resume event into the reporting pipeline. A reporting visitor calls accept and is
 * routed to visitPlaybackResumed with this wrapper.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.PlaybackResumedEvent;

/**
 * Wraps a PlaybackResumedEvent so it can be dispatched through ReportingRequestModelVisitor. The payload is the
 * model's whole identity for equals and hashCode.
 */
public class PlaybackResumedReportingRequestModel extends ReportingRequestModel<PlaybackResumedEvent> {
    /**
     * May be null; no check is made on construction.
     */
    public final PlaybackResumedEvent event;

    public PlaybackResumedReportingRequestModel(PlaybackResumedEvent event) {
        this.event = event;
    }

    /**
     * Final, so this wrapper always reaches visitPlaybackResumed.
     */
    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        return v.visitPlaybackResumed(this);
    }

    /**
     * Null-safe: two null events are equal, and a non-null event uses its own equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlaybackResumedReportingRequestModel)) {
            return false;
        }
        PlaybackResumedReportingRequestModel that = (PlaybackResumedReportingRequestModel) o;
        return this.event == null ? that.event == null : this.event.equals(that.event);
    }

    /**
     * Returns 0 for a null event, consistent with equals.
     */
    @Override
    public int hashCode() {
        return this.event != null ? this.event.hashCode() : 0;
    }
}
