/*
 * Callbacks for set-bookmark outcomes: episode or movie bookmarked, plus the inherited session
 * cases.
 */
package com.Prilano.OnDemand.domain.usecase.bookmarks;

import com.Prilano.OnDemand.domain.usecase.SessionResponseVisitor;

public interface SetBookmarkResultVisitor<R> extends SessionResponseVisitor<R> {

    R visitEpisodeBookmarked(SetEpisodeBookmarkedResponseModel bookmarkedResponse);

    R visitMovieBookmarked(SetMovieBookmarkedResponseModel bookmarkedResponseModel);
}
