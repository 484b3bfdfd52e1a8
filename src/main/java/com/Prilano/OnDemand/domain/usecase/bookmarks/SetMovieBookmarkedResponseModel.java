/*
 * Result reporting a bookmarked movie, carrying its id, an index and the total passed to the
 * parent; accept routes it to visitMovieBookmarked.
 */
package com.Prilano.OnDemand.domain.usecase.bookmarks;

import com.Prilano.OnDemand.domain.data.movie.identity.MovieId;

public class SetMovieBookmarkedResponseModel extends SetBookmarkBookmarkedResponseModel {
    public final int index;
    public final MovieId movieId;

    public SetMovieBookmarkedResponseModel(int totalSeries, int index, MovieId movieId) {
        super(totalSeries);
        this.index = index;
        this.movieId = movieId;
    }

    @Override
    public final <R> R accept(SetBookmarkResultVisitor<R> visitor) {
        return visitor.visitMovieBookmarked(this);
    }
}
