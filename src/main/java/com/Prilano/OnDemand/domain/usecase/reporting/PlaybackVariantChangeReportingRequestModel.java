/*
 * Carries one variant-change event into the reporting pipeline. A reporting visitor calls accept
 * and is routed to visitPlaybackVariantChange, which receives this wrapper.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.PlaybackVariantChangeEvent;

/**
 * Wraps a PlaybackVariantChangeEvent so it can be dispatched through ReportingRequestModelVisitor. The payload is the
 * model's whole identity for equals and hashCode.
 */
public class PlaybackVariantChangeReportingRequestModel extends ReportingRequestModel<PlaybackVariantChangeEvent> {
    /**
     * May be null; the constructor stores it unchecked.
     */
    public final PlaybackVariantChangeEvent event;

    public PlaybackVariantChangeReportingRequestModel(PlaybackVariantChangeEvent event) {
        this.event = event;
    }

    /**
     * Final, so a subclass cannot send this wrapper to another visitor method.
     */
    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        return v.visitPlaybackVariantChange(this);
    }

    /**
     * Null-safe comparison: two null events match, and a non-null event decides by its own equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlaybackVariantChangeReportingRequestModel)) {
            return false;
        }
        PlaybackVariantChangeReportingRequestModel that = (PlaybackVariantChangeReportingRequestModel) o;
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
