/*
 * Wraps a FavoriteVodEvent and dispatches it through visitWatchlistContent, not
 * visitFavoriteChannel. The event type and the visit method name differ, so pair them by this
 * class, not by name.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import com.Prilano.OnDemand.domain.reporting.event.FavoriteVodEvent;

/**
 * Wraps a FavoriteVodEvent so it can be dispatched through ReportingRequestModelVisitor. The payload is the
 * model's whole identity for equals and hashCode.
 */
public class WatchlistContentReportingRequestModel extends ReportingRequestModel<FavoriteVodEvent> {
    public final FavoriteVodEvent payload;

    public WatchlistContentReportingRequestModel(FavoriteVodEvent payload) {
        this.payload = payload;
    }

    @Override
    protected final <K> K accept(ReportingRequestModelVisitor<K> v) {
        return v.visitWatchlistContent(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WatchlistContentReportingRequestModel)) {
            return false;
        }
        WatchlistContentReportingRequestModel that = (WatchlistContentReportingRequestModel) o;
        // Null-safe: null payloads are equal to each other and to nothing else.
        return this.payload == null ? that.payload == null : this.payload.equals(that.payload);
    }

    @Override
    public int hashCode() {
        // Delegates to the payload, or returns 0 when it is null.
        return this.payload != null ? this.payload.hashCode() : 0;
    }
}
