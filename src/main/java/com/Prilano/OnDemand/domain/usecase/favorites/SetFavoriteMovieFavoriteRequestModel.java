/*
 * Requests that one movie be added to the favorites, carrying the movie id and the watchlist
 * reporting parameters. Both fields are final, and equality and hashing cover both of them.
 */
package com.Prilano.OnDemand.domain.usecase.favorites;

import com.Prilano.OnDemand.domain.data.movie.identity.MovieId;
import com.Prilano.OnDemand.domain.usecase.reporting.data.WatchlistContentReportingParams;

/**
 * Asks to add one movie; reportingParams describe it for the watchlist reports.
 */
public final class SetFavoriteMovieFavoriteRequestModel extends SetFavoritesFavoriteRequestModel {
    public final MovieId movieId;
    public final WatchlistContentReportingParams reportingParams;

    public SetFavoriteMovieFavoriteRequestModel(MovieId movieId, WatchlistContentReportingParams reportingParams) {
        this.movieId = movieId;
        this.reportingParams = reportingParams;
    }

    @Override
    public <R> R accept(SetFavoriteVisitor<R> visitor) {
        // Passing this, typed as this class, selects the movie-favorite overload of
        // SetFavoriteVisitor.visit at compile time, so the override cannot be dropped.
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SetFavoriteMovieFavoriteRequestModel that = (SetFavoriteMovieFavoriteRequestModel) o;
        return (movieId != null ? movieId.equals(that.movieId) : that.movieId == null)
                && (reportingParams != null ? reportingParams.equals(that.reportingParams) : that.reportingParams == null);
    }

    @Override
    public int hashCode() {
        int result = 0;
        // The hash is 31 * hash(movieId) + hash(reportingParams). With hashes 1 and 4 that is 35,
        // and null fields count as 0.
        result = 31 * result + (movieId != null ? movieId.hashCode() : 0);
        result = 31 * result + (reportingParams != null ? reportingParams.hashCode() : 0);
        return result;
    }
}
