package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.AdEnvelope;

/**
 * Wraps a AdEnvelope so it can be dispatched through ReportingRequestModelVisitor. The payload is the
 * model's whole identity for equals and hashCode.
 */
public class PlaybackSeekStartReportingRequestModel extends ReportingRequestModel<AdEnvelope> {
    public final AdEnvelope event;

    public PlaybackSeekStartReportingRequestModel(AdEnvelope event) {
        this.event = event;
    }

    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        return v.visitPlaybackSeekStart(this);
    }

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

    @Override
    public int hashCode() {
        return this.event != null ? this.event.hashCode() : 0;
    }
}
