/*
 * Carries one progress event into the reporting pipeline. A reporting visitor calls accept and is
 * routed to visitPlaybackProgress, which gets this wrapper.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.ProgressPlaybackEvent;

/**
 * Wraps a ProgressPlaybackEvent so it can be dispatched through ReportingRequestModelVisitor. The payload is the
 * model's whole identity for equals and hashCode.
 */
public class PlaybackProgressReportingRequestModel extends ReportingRequestModel<ProgressPlaybackEvent> {
    /**
     * Stored unchecked, so it may be null.
     */
    public final ProgressPlaybackEvent event;

    public PlaybackProgressReportingRequestModel(ProgressPlaybackEvent event) {
        this.event = event;
    }

    /**
     * Final, so a subclass cannot send this wrapper to a different visitor method.
     */
    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        return v.visitPlaybackProgress(this);
    }

    /**
     * Two wrappers holding null are equal; otherwise the event's equals decides.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlaybackProgressReportingRequestModel)) {
            return false;
        }
        PlaybackProgressReportingRequestModel that = (PlaybackProgressReportingRequestModel) o;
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
