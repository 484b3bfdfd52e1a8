/*
 * Visitor over movie identifiers that adds a case for QPVODMovieId, returning a T.
 */
package com.Prilano.OnDemand.common.movie.identity;

import com.Prilano.OnDemand.common.api.quickplay.discovery.movie.identity.QPVODMovieId;
import com.Prilano.OnDemand.domain.data.movie.identity.MovieIdVisitor;

public interface MovieIdResolver<T> extends MovieIdVisitor<T> {
    T visit(QPVODMovieId qpvodMovieId);
}
