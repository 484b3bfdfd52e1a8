/*
 * Carries one buffering-start event into the reporting pipeline. A reporting visitor calls accept
 * and is routed to visitPlaybackBufferingStart, which receives this wrapper.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.PlaybackBufferingStartEvent;

/**
 * Wraps a PlaybackBufferingStartEvent so it can be dispatched through ReportingRequestModelVisitor. The payload is the
 * model's whole identity for equals and hashCode.
 */
public class PlaybackBufferingStartRequestModel extends ReportingRequestModel<PlaybackBufferingStartEvent> {
    /**
     * Stored as given; the constructor does not reject null.
     */
    public final PlaybackBufferingStartEvent event;

    public PlaybackBufferingStartRequestModel(PlaybackBufferingStartEvent event) {
        this.event = event;
    }

    /**
     * Final, so a subclass cannot redirect this wrapper to another visitor method.
     */
    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        return v.visitPlaybackBufferingStart(this);
    }

    /**
     * Null-safe: two wrappers around null events are equal, otherwise the event's own equals
     * decides.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlaybackBufferingStartRequestModel)) {
            return false;
        }
        PlaybackBufferingStartRequestModel that = (PlaybackBufferingStartRequestModel) o;
        return this.event == null ? that.event == null : this.event.equals(that.event);
    }

    /**
     * Returns 0 for a null event, which keeps it consistent with equals.
     */
    @Override
    public int hashCode() {
        return this.event != null ? this.event.hashCode() : 0;
    }
}
