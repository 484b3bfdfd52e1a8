/*
 * Identifies a movie by its discovery id string and takes part in movie id resolution by passing
 * itself to the resolver's visit method.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.movie.identity;

import com.Prilano.OnDemand.common.movie.identity.MovieIdResolver;
import com.Prilano.OnDemand.common.movie.identity.ResolvableMovieId;

public class QPVODMovieId extends ResolvableMovieId {

    private final String id;

    public QPVODMovieId(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        QPVODMovieId qpvodMovieId = (QPVODMovieId) o;

        // Two ids are equal when their strings are equal or both null; hashCode returns 0 for a
        // null id to stay consistent with this.
        return id != null ? id.equals(qpvodMovieId.id) : qpvodMovieId.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    public String getId() {
        return id;
    }

    @Override
    protected Object acceptUnTyped(MovieIdResolver<?> resolver) {
        return resolver.visit(this);
    }

    @Override
    public String toString() {
        return "QPVODMovieId=" +id;
    }
}
