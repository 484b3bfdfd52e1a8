/*
 * Movie variant of the favorite event: forwards the title, the kind "movie", cpName and rail to
 * the superclass, and keeps the movie id and the title as the movie name.
 */
package com.Prilano.OnDemand.domain.reporting.event;

import com.Prilano.OnDemand.domain.data.movie.identity.MovieId;

public final class MovieReportingEvent extends FavoriteVodEvent {

    public final MovieId movieId;
    public final String movieName;

    public MovieReportingEvent(boolean userFavorited, MovieId movieId, String title, String cpName, int rail) {
        super(userFavorited, title, "movie", cpName, rail);
        this.movieId = movieId;
        this.movieName = title;
    }

    @Override
    public final <T> T accept(ReportingVisitor<T> reportingVisitor) {
        // Routes to visitMovie with this exact type, returning whatever T that visitor produces.
        return reportingVisitor.visitMovie(this);
    }
}
