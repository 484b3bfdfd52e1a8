/*
 * Asks the favorites use case whether one series is a favorite, holding the series id and the
 * reporting parameters. Both fields are public and writable, and EMPTY is a placeholder built from
 * SeriesId.NULL and an empty reporting-params object.
 */
package com.Prilano.OnDemand.domain.usecase.favorites;

import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;
import com.Prilano.OnDemand.domain.usecase.RequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.data.WatchlistContentReportingParams;
import com.Prilano.OnDemand.domain.usecase.reporting.data.WatchlistContentReportingParamsEmptyImpl;

/**
 * Asks whether one series is a favorite. reportingParams is public and may be replaced before the
 * request runs; it is carried into the favorite request of the answer.
 */
public class GetFavoriteSeriesRequestModel extends RequestModel {
    /**
     * This one shared instance keeps writable fields, so reassigning seriesId or reportingParams
     * on it changes it for everyone who holds EMPTY.
     */
    public static final GetFavoriteSeriesRequestModel EMPTY =
            new GetFavoriteSeriesRequestModel(SeriesId.NULL, new WatchlistContentReportingParamsEmptyImpl());

    public SeriesId seriesId;
    public WatchlistContentReportingParams reportingParams;

    public GetFavoriteSeriesRequestModel(SeriesId seriesId, WatchlistContentReportingParams reportingParams) {
        this.seriesId = seriesId;
        this.reportingParams = reportingParams;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GetFavoriteSeriesRequestModel that = (GetFavoriteSeriesRequestModel) o;
        return (seriesId != null ? seriesId.equals(that.seriesId) : that.seriesId == null)
                && (reportingParams != null ? reportingParams.equals(that.reportingParams) : that.reportingParams == null);
    }

    /**
     * The hash follows the current fields, so changing either field after insertion into a
     * hash-based collection loses the entry. For example, hashes 3 and 7 give 31 * 3 + 7 = 100.
     */
    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + (seriesId != null ? seriesId.hashCode() : 0);
        result = 31 * result + (reportingParams != null ? reportingParams.hashCode() : 0);
        return result;
    }
}
