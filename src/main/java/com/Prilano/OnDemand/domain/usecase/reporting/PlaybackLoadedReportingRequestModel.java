/*
 * Carries one loaded-playback event into the reporting pipeline. A reporting visitor calls accept
 * and is routed to visitPlaybackLoaded with this wrapper.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.LoadedPlaybackEvent;

/**
 * Wraps a LoadedPlaybackEvent so it can be dispatched through ReportingRequestModelVisitor. The payload is the
 * model's whole identity for equals and hashCode.
 */
public class PlaybackLoadedReportingRequestModel extends ReportingRequestModel<LoadedPlaybackEvent> {
    /**
     * Not final: reassigning it changes equals and hashCode, so leave it alone while the wrapper
     * is a key in a hash collection.
     */
    public LoadedPlaybackEvent event;

    public PlaybackLoadedReportingRequestModel(LoadedPlaybackEvent event) {
        this.event = event;
    }

    /**
     * Final, so this wrapper always reaches visitPlaybackLoaded.
     */
    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        return v.visitPlaybackLoaded(this);
    }

    /**
     * Null-safe: two null events are equal, otherwise the event's equals decides.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlaybackLoadedReportingRequestModel)) {
            return false;
        }
        PlaybackLoadedReportingRequestModel that = (PlaybackLoadedReportingRequestModel) o;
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
