/*
 * Requests that one series be removed from the favorites, carrying the series id and the watchlist
 * reporting parameters. Both fields are final, and two requests are equal only when both fields
 * match or are both null.
 */
package com.Prilano.OnDemand.domain.usecase.favorites;

import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;
import com.Prilano.OnDemand.domain.usecase.reporting.data.WatchlistContentReportingParams;

/**
 * Asks to remove one series; reportingParams describe it for the watchlist reports.
 */
public final class SetFavoriteSeriesUnfavoriteRequestModel extends SetFavoritesUnfavoriteRequestModel {
    public final SeriesId seriesId;
    public final WatchlistContentReportingParams reportingParams;

    public SetFavoriteSeriesUnfavoriteRequestModel(SeriesId seriesId, WatchlistContentReportingParams reportingParams) {
        this.seriesId = seriesId;
        this.reportingParams = reportingParams;
    }

    @Override
    public <R> R accept(SetFavoriteVisitor<R> visitor) {
        // The series-removal overload of visit is chosen at compile time from this class's type,
        // so the override stays in each request class.
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SetFavoriteSeriesUnfavoriteRequestModel that = (SetFavoriteSeriesUnfavoriteRequestModel) o;
        return (seriesId != null ? seriesId.equals(that.seriesId) : that.seriesId == null)
                && (reportingParams != null ? reportingParams.equals(that.reportingParams) : that.reportingParams == null);
    }

    @Override
    public int hashCode() {
        int result = 0;
        // The hash is 31 * hash(seriesId) + hash(reportingParams). For example, 4 and 1 give 125,
        // and null fields add 0.
        result = 31 * result + (seriesId != null ? seriesId.hashCode() : 0);
        result = 31 * result + (reportingParams != null ? reportingParams.hashCode() : 0);
        return result;
    }
}
