package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.ReportingSearchEvent;

/**
 * Wraps a ReportingSearchEvent so it can be dispatched through ReportingRequestModelVisitor. The payload is the
 * model's whole identity for equals and hashCode.
 */
public class SearchReportingRequestModel extends ReportingRequestModel<ReportingSearchEvent> {
    public final ReportingSearchEvent event;

    public SearchReportingRequestModel(ReportingSearchEvent event) {
        this.event = event;
    }

    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        return v.visitSearch(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SearchReportingRequestModel)) {
            return false;
        }
        SearchReportingRequestModel that = (SearchReportingRequestModel) o;
        return this.event == null ? that.event == null : this.event.equals(that.event);
    }

    @Override
    public int hashCode() {
        return this.event != null ? this.event.hashCode() : 0;
    }
}
