/*
 * Carries one started event into the reporting pipeline. A reporting visitor calls accept and is
 * routed to visitPlaybackStarted with this wrapper.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.PlaybackStartedEvent;

/**
 * Wraps a PlaybackStartedEvent so it can be dispatched through ReportingRequestModelVisitor. The payload is the
 * model's whole identity for equals and hashCode.
 */
public class PlaybackStartedReportingRequestModel extends ReportingRequestModel<PlaybackStartedEvent> {
    /**
     * May be null; no check is made on construction.
     */
    public final PlaybackStartedEvent event;

    public PlaybackStartedReportingRequestModel(PlaybackStartedEvent event) {
        this.event = event;
    }

    /**
     * Final, so this wrapper always reaches visitPlaybackStarted.
     */
    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        return v.visitPlaybackStarted(this);
    }

    /**
     * Null-safe: two wrappers around null events are equal, otherwise the event's equals decides.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlaybackStartedReportingRequestModel)) {
            return false;
        }
        PlaybackStartedReportingRequestModel that = (PlaybackStartedReportingRequestModel) o;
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
