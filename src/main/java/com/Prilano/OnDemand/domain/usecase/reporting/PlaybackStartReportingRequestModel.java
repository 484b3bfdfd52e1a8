/*
 * Carries one start event into the reporting pipeline. A reporting visitor calls accept and is
 * routed to visitPlaybackStart, which gets this wrapper.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.PlaybackStartEvent;

/**
 * Wraps a PlaybackStartEvent so it can be dispatched through ReportingRequestModelVisitor. The payload is the
 * model's whole identity for equals and hashCode.
 */
public class PlaybackStartReportingRequestModel extends ReportingRequestModel<PlaybackStartEvent> {
    /**
     * Stored unchecked, so it may be null.
     */
    public final PlaybackStartEvent event;

    public PlaybackStartReportingRequestModel(PlaybackStartEvent event) {
        this.event = event;
    }

    /**
     * Final, so a subclass cannot send this wrapper to another visitor method.
     */
    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        return v.visitPlaybackStart(this);
    }

    /**
     * Two null events match; a non-null event decides by its own equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlaybackStartReportingRequestModel)) {
            return false;
        }
        PlaybackStartReportingRequestModel that = (PlaybackStartReportingRequestModel) o;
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
