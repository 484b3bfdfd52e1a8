/*
 * Carries one seek-start event into the reporting pipeline. A reporting visitor calls accept and
 * is routed to visitPlaybackSeekStart with this wrapper.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.PlaybackSeekStartEvent;

/**
 * Wraps a PlaybackSeekStartEvent so it can be dispatched through ReportingRequestModelVisitor. The payload is the
 * model's whole identity for equals and hashCode.
 */
public class PlaybackSeekStartReportingRequestModel extends ReportingRequestModel<PlaybackSeekStartEvent> {
    /**
     * May be null; the constructor stores it unchecked.
     */
    public final PlaybackSeekStartEvent event;

    public PlaybackSeekStartReportingRequestModel(PlaybackSeekStartEvent event) {
        this.event = event;
    }

    /**
     * Final, so the mapping from this wrapper to visitPlaybackSeekStart cannot be overridden.
     */
    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        return v.visitPlaybackSeekStart(this);
    }

    /**
     * Null-safe: two null events are equal, otherwise the event's own equals decides.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlaybackSeekStartReportingRequestModel)) {
            return false;
        }
        PlaybackSeekStartReportingRequestModel that = (PlaybackSeekStartReportingRequestModel) o;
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
