/*
 * Carries one prepared event into the reporting pipeline. A reporting visitor calls accept and is
 * routed to visitPlaybackPrepared with this wrapper.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.PlaybackPreparedEvent;

/**
 * Wraps a PlaybackPreparedEvent so it can be dispatched through ReportingRequestModelVisitor. The payload is the
 * model's whole identity for equals and hashCode.
 */
public class PlaybackPreparedReportingRequestModel extends ReportingRequestModel<PlaybackPreparedEvent> {
    /**
     * May be null; the constructor does not check it.
     */
    public final PlaybackPreparedEvent event;

    public PlaybackPreparedReportingRequestModel(PlaybackPreparedEvent event) {
        this.event = event;
    }

    /**
     * Final, so this wrapper's visitor method cannot be changed by subclassing.
     */
    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        return v.visitPlaybackPrepared(this);
    }

    /**
     * Null-safe: two null events match, otherwise the event's own equals decides.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlaybackPreparedReportingRequestModel)) {
            return false;
        }
        PlaybackPreparedReportingRequestModel that = (PlaybackPreparedReportingRequestModel) o;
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
