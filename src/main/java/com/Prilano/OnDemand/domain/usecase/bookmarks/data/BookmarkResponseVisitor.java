package com.Prilano.OnDemand.domain.usecase.bookmarks.data;

/**
 * One method per bookmark kind. A new kind needs a method here and its own accept.
 */
public interface BookmarkResponseVisitor<R> {

    R visitMovie(BookmarkMovieResponseModel bookmarkMovieResponseModel);

    R visitEpisode(BookmarkEpisodeResponseModel bookmarkEpisodeResponseModel);
}
