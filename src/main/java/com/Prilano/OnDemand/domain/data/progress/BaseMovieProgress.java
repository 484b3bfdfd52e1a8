/*
 * Progress record keyed by a MovieId; dispatch and ordering are left to subclasses.
 */
package com.Prilano.OnDemand.domain.data.progress;

import com.Prilano.OnDemand.domain.data.movie.identity.MovieId;

public abstract class BaseMovieProgress implements Progress {

    public abstract MovieId getId();
}
