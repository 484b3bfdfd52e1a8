/*
 * Bookmark request for a movie, created through its nested builder and dispatched to visitMovie by
 * accept. Two requests are equal when they have the same movie id and start position; endPosition
 * plays no part. The hash combines the same two values, which keeps it consistent with equals.
 */
package com.Prilano.OnDemand.domain.usecase.bookmarks;

import com.Prilano.OnDemand.domain.data.movie.identity.MovieId;

public class SetBookmarkMovieRequestModel extends SetBookmarkRequestModel {

    final MovieId movieId;

    private SetBookmarkMovieRequestModel(MovieId movieId, long startPosition, long endPosition) {
        super(startPosition, endPosition);
        this.movieId = movieId;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        // instanceof also accepts subclasses, unlike the exact getClass check in the episode
        // request.
        if (o != null && o instanceof SetBookmarkMovieRequestModel) {
            SetBookmarkMovieRequestModel request = (SetBookmarkMovieRequestModel) o;
            if (request.movieId.equals(this.movieId) && request.startPosition == this.startPosition) {
                result = true;
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        int result = this.movieId.hashCode();
        // The cast keeps only the low 32 bits of the position; for example, a start position of
        // 5000 adds 5000 to the movie id's hash.
        result += (int) this.startPosition;

        return result;
    }


    @Override
    public final <R> R accept(SetBookmarkRequestVisitor<R> visitor) {
        return visitor.visitMovie(this);
    }

    public static class SetBookmarkMovieRequestModelBuilder extends SetBookmarkRequestModelBuilder {

        public MovieId movieId;

        @Override
        public final SetBookmarkRequestModel build() {
            // movieId is passed unchanged, with no substitute value when it is null.
            return new SetBookmarkMovieRequestModel(movieId, startPosition, endPosition);
        }
    }
}
