/*
 * Holds a PlaybackErrorEvent for the reporting visitor; accept forwards to
 * visitReportingPlaybackError and returns its result as is.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.PlaybackErrorEvent;

/**
 * Wraps a PlaybackErrorEvent so it can be dispatched through ReportingRequestModelVisitor. The payload is the
 * model's whole identity for equals and hashCode.
 */
public class ReportingPlaybackErrorRequestModel extends ReportingRequestModel<PlaybackErrorEvent> {
    /**
     * Public and final, stored by reference as passed; the model only compares and hashes it and
     * never reads it otherwise.
     */
    public final PlaybackErrorEvent event;

    public ReportingPlaybackErrorRequestModel(PlaybackErrorEvent event) {
        this.event = event;
    }

    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        return v.visitReportingPlaybackError(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ReportingPlaybackErrorRequestModel)) {
            // Because this uses instanceof, a subclass instance with an equal event counts as
            // equal when this model is the receiver.
            return false;
        }
        ReportingPlaybackErrorRequestModel that = (ReportingPlaybackErrorRequestModel) o;
        return this.event == null ? that.event == null : this.event.equals(that.event);
    }

    @Override
    public int hashCode() {
        // A null event hashes to 0, which matches the null branch of equals.
        return this.event != null ? this.event.hashCode() : 0;
    }
}
