/*
 * Base for movie ids visited by a MovieIdResolver: accept forwards to the untyped hook and casts
 * its result, unchecked, to the caller's type.
 */
package com.Prilano.OnDemand.common.movie.identity;

import com.Prilano.OnDemand.domain.data.movie.identity.MovieId;

public abstract class ResolvableMovieId extends MovieId<MovieIdResolver<?>> {
    @Override public <K> K accept(final MovieIdResolver<?> visitor) {
        return (K) acceptUnTyped(visitor);
    }

    protected abstract Object acceptUnTyped(final MovieIdResolver<?> visitor);
}
