/*
 * Abstract movie bookmark that adds the movie id, title, watched flag and movie-details request to
 * the shared bookmarkable contract.
 */
package com.Prilano.OnDemand.domain.usecase.bookmarks.data;

import com.Prilano.OnDemand.domain.data.movie.identity.MovieId;
import com.Prilano.OnDemand.domain.usecase.movie.GetVODMovieDetailsRequestModel;

public abstract class BookmarkMovieResponseModel extends BookmarkableResponseModel {

    public abstract MovieId getMovieId();

    public abstract String getTitle();

    public abstract boolean isWatched();

    public abstract GetVODMovieDetailsRequestModel getMovieDetailsRequest();
}
