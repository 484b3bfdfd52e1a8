/*
 * Carries one pause event into the reporting pipeline. A reporting visitor calls accept and is
 * routed to visitPlaybackPaused, which receives this wrapper.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.PlaybackPausedEvent;

/**
 * Wraps a PlaybackPausedEvent so it can be dispatched through ReportingRequestModelVisitor. The payload is the
 * model's whole identity for equals and hashCode.
 */
public class PlaybackPausedReportingRequestModel extends ReportingRequestModel<PlaybackPausedEvent> {
    /**
     * Stored as given, with no null check.
     */
    public final PlaybackPausedEvent event;

    public PlaybackPausedReportingRequestModel(PlaybackPausedEvent event) {
        this.event = event;
    }

    /**
     * Final, so a subclass cannot redirect this wrapper to another visitor method.
     */
    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        return v.visitPlaybackPaused(this);
    }

    /**
     * Two wrappers around null events are equal; a non-null event decides by its own equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlaybackPausedReportingRequestModel)) {
            return false;
        }
        PlaybackPausedReportingRequestModel that = (PlaybackPausedReportingRequestModel) o;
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
