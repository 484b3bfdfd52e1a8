/*
 * Carries one in-progress event into the reporting pipeline. A reporting visitor calls accept and
 * is routed to visitPlaybackInProgress, which gets this wrapper.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.PlaybackInProgressEvent;

/**
 * Wraps a PlaybackInProgressEvent so it can be dispatched through ReportingRequestModelVisitor. The payload is the
 * model's whole identity for equals and hashCode.
 */
public class PlaybackInProgressReportingRequestModel extends ReportingRequestModel<PlaybackInProgressEvent> {
    /**
     * Stored unchecked, so it may be null.
     */
    public final PlaybackInProgressEvent event;

    public PlaybackInProgressReportingRequestModel(PlaybackInProgressEvent event) {
        this.event = event;
    }

    /**
     * Final, so a subclass cannot send this wrapper to a different visitor method.
     */
    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        return v.visitPlaybackInProgress(this);
    }

    /**
     * Null-safe comparison: two null events match, and a non-null event uses its own equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlaybackInProgressReportingRequestModel)) {
            return false;
        }
        PlaybackInProgressReportingRequestModel that = (PlaybackInProgressReportingRequestModel) o;
        return this.event == null ? that.event == null : this.event.equals(that.event);
    }

    /**
     * Returns 0 for a null event, matching equals.
     */
    @Override
    public int hashCode() {
        return this.event != null ? this.event.hashCode() : 0;
    }
}
