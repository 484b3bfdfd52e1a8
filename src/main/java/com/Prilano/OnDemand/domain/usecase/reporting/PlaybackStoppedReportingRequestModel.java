/*
 * Carries one stop event into the reporting pipeline. A reporting visitor calls accept and is
 * routed to visitPlaybackStopped, which receives this wrapper.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.PlaybackStoppedEvent;

/**
 * Wraps a PlaybackStoppedEvent so it can be dispatched through ReportingRequestModelVisitor. The payload is the
 * model's whole identity for equals and hashCode.
 */
public class PlaybackStoppedReportingRequestModel extends ReportingRequestModel<PlaybackStoppedEvent> {
    /**
     * Stored as given, with no null check.
     */
    public final PlaybackStoppedEvent event;

    public PlaybackStoppedReportingRequestModel(PlaybackStoppedEvent event) {
        this.event = event;
    }

    /**
     * Final, so a subclass cannot redirect this wrapper to a different visitor method.
     */
    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        return v.visitPlaybackStopped(this);
    }

    /**
     * Two null events match; otherwise the event's own equals decides.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlaybackStoppedReportingRequestModel)) {
            return false;
        }
        PlaybackStoppedReportingRequestModel that = (PlaybackStoppedReportingRequestModel) o;
        return this.event == null ? that.event == null : this.event.equals(that.event);
    }

    /**
     * Returns 0 for a null event, in line with equals.
     */
    @Override
    public int hashCode() {
        return this.event != null ? this.event.hashCode() : 0;
    }
}
