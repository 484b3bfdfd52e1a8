/*
 * Series variant of the favorite event: forwards the title, the kind "series", cpName and rail to
 * the superclass, and keeps the series id.
 */
package com.Prilano.OnDemand.domain.reporting.event;

import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;

public final class SeriesReportingEvent extends FavoriteVodEvent {

    public final SeriesId seriesId;

    public SeriesReportingEvent(boolean userFavorited, SeriesId seriesId, String title, String cpName, int rail) {
        super(userFavorited, title, "series", cpName, rail);
        this.seriesId = seriesId;
    }

    @Override
    public final <T> T accept(ReportingVisitor<T> reportingVisitor) {
        // Routes to visitSeries, so the visitor's T result is returned.
        return reportingVisitor.visitSeries(this);
    }
}
