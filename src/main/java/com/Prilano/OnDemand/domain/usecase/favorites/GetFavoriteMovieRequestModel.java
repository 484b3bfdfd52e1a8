/*
 * Asks the favorites use case whether one movie is a favorite, holding the movie id and the
 * reporting parameters. Both fields are public and writable, and EMPTY provides a placeholder
 * built from MovieId.NULL and an empty reporting-params object.
 */
package com.Prilano.OnDemand.domain.usecase.favorites;

import com.Prilano.OnDemand.domain.data.movie.identity.MovieId;
import com.Prilano.OnDemand.domain.usecase.RequestModel;
import com.Prilano.OnDemand.domain.usecase.reporting.data.WatchlistContentReportingParams;
import com.Prilano.OnDemand.domain.usecase.reporting.data.WatchlistContentReportingParamsEmptyImpl;

/**
 * Asks whether one movie is a favorite. reportingParams is public and may be replaced before the
 * request runs; it is carried into the favorite request of the answer.
 */
public class GetFavoriteMovieRequestModel extends RequestModel {
    /**
     * EMPTY is a single shared object, but its fields can still be reassigned, so writing to them
     * changes it for every holder.
     */
    public static final GetFavoriteMovieRequestModel EMPTY =
            new GetFavoriteMovieRequestModel(MovieId.NULL, new WatchlistContentReportingParamsEmptyImpl());

    public MovieId movieId;
    public WatchlistContentReportingParams reportingParams;

    public GetFavoriteMovieRequestModel(MovieId movieId, WatchlistContentReportingParams reportingParams) {
        this.movieId = movieId;
        this.reportingParams = reportingParams;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GetFavoriteMovieRequestModel that = (GetFavoriteMovieRequestModel) o;
        return (movieId != null ? movieId.equals(that.movieId) : that.movieId == null)
                && (reportingParams != null ? reportingParams.equals(that.reportingParams) : that.reportingParams == null);
    }

    /**
     * equals and hashCode read the current field values, so an instance must not be changed while
     * it is a key in a hash map or set. The hash is 31 * hash(movieId) + hash(reportingParams),
     * with a null field counting as 0.
     */
    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + (movieId != null ? movieId.hashCode() : 0);
        result = 31 * result + (reportingParams != null ? reportingParams.hashCode() : 0);
        return result;
    }
}
