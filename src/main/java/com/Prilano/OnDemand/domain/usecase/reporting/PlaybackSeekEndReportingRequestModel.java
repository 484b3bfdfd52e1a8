/*
 * Carries one seek-end event into the reporting pipeline. A reporting visitor calls accept and is
 * routed to visitPlaybackSeekEnd, which receives this wrapper.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.PlaybackSeekEndEvent;

/**
 * Wraps a PlaybackSeekEndEvent so it can be dispatched through ReportingRequestModelVisitor. The payload is the
 * model's whole identity for equals and hashCode.
 */
public class PlaybackSeekEndReportingRequestModel extends ReportingRequestModel<PlaybackSeekEndEvent> {
    /**
     * Stored as given, with no null check.
     */
    public final PlaybackSeekEndEvent event;

    public PlaybackSeekEndReportingRequestModel(PlaybackSeekEndEvent event) {
        this.event = event;
    }

    /**
     * Final, so a subclass cannot redirect this wrapper to another visitor method.
     */
    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        return v.visitPlaybackSeekEnd(this);
    }

    /**
     * Two wrappers around null events match; otherwise the event's equals decides.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlaybackSeekEndReportingRequestModel)) {
            return false;
        }
        PlaybackSeekEndReportingRequestModel that = (PlaybackSeekEndReportingRequestModel) o;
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
