/*
 * Carries one completion event into the reporting pipeline. A reporting visitor calls accept and
 * is routed to visitPlaybackComplete with this wrapper.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.PlaybackCompleteEvent;

/**
 * Wraps a PlaybackCompleteEvent so it can be dispatched through ReportingRequestModelVisitor. The payload is the
 * model's whole identity for equals and hashCode.
 */
public class PlaybackCompleteReportingRequestModel extends ReportingRequestModel<PlaybackCompleteEvent> {
    /**
     * May be null; no check is made on construction.
     */
    public final PlaybackCompleteEvent event;

    public PlaybackCompleteReportingRequestModel(PlaybackCompleteEvent event) {
        this.event = event;
    }

    /**
     * Final, so the mapping from this wrapper to its visitor method cannot be overridden.
     */
    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        return v.visitPlaybackComplete(this);
    }

    /**
     * Two wrappers holding null are equal; otherwise the event's equals decides.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlaybackCompleteReportingRequestModel)) {
            return false;
        }
        PlaybackCompleteReportingRequestModel that = (PlaybackCompleteReportingRequestModel) o;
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
