/*
 * Dispatch for set-bookmark requests: none, episode or movie.
 */
package com.Prilano.OnDemand.domain.usecase.bookmarks;

public interface SetBookmarkRequestVisitor<R> {

    R visitNone();

    R visitEpisode(SetBookmarkEpisodeRequestModel request);

    R visitMovie(SetBookmarkMovieRequestModel request);
}
