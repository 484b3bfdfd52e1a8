/*
 * Carries one unload event into the reporting pipeline. A reporting visitor calls accept and is
 * routed to visitPlaybackUnload with this wrapper.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.UnloadPlaybackEvent;

/**
 * Wraps a UnloadPlaybackEvent so it can be dispatched through ReportingRequestModelVisitor. The payload is the
 * model's whole identity for equals and hashCode.
 */
public class PlaybackUnloadReportingRequestModel extends ReportingRequestModel<UnloadPlaybackEvent> {
    /**
     * Not final: reassigning it changes equals and hashCode, so leave it alone while the wrapper
     * sits in a hash-based collection.
     */
    public UnloadPlaybackEvent event;

    public PlaybackUnloadReportingRequestModel(UnloadPlaybackEvent event) {
        this.event = event;
    }

    /**
     * Final, so this wrapper always reaches visitPlaybackUnload.
     */
    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        return v.visitPlaybackUnload(this);
    }

    /**
     * Null-safe: two null events are equal, otherwise the event's equals decides.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlaybackUnloadReportingRequestModel)) {
            return false;
        }
        PlaybackUnloadReportingRequestModel that = (PlaybackUnloadReportingRequestModel) o;
        return this.event == null ? that.event == null : this.event.equals(that.event);
    }

    /**
     * Returns 0 for a null event.
     */
    @Override
    public int hashCode() {
        return this.event != null ? this.event.hashCode() : 0;
    }
}
