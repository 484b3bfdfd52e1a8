package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.MetaDataCarrier;

/**
 * Wraps a MetaDataCarrier so it can be dispatched through ReportingRequestModelVisitor. The payload is the
 * model's whole identity for equals and hashCode.
 */
public class PlaybackCompleteReportingRequestModel extends ReportingRequestModel<MetaDataCarrier> {
    public final MetaDataCarrier event;

    public PlaybackCompleteReportingRequestModel(MetaDataCarrier event) {
        this.event = event;
    }

    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        return v.visitPlaybackComplete(this);
    }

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

    @Override
    public int hashCode() {
        return this.event != null ? this.event.hashCode() : 0;
    }
}
