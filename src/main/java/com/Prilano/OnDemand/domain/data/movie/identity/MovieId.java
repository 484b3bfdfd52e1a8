/*
 * Abstract serializable movie identifier whose accept takes the visitor type named by K, with
 * equals and hashCode left to subclasses. NULL is a NullMovieId: all its instances are equal, hash
 * to 0, and accept returns the visitor's visitNull result.
 */
package com.Prilano.OnDemand.domain.data.movie.identity;

import com.Prilano.OnDemand.domain.data.Content;

import java.io.Serializable;

/**
 * Generic movie id abstraction
 *
 */
public abstract class MovieId<K extends MovieIdVisitor<?>> implements Content, Serializable {

    public static final MovieId NULL = new NullMovieId();

    public abstract <T> T accept(K visitor);

    @Override
    public abstract boolean equals(Object obj);

    @Override
    public abstract int hashCode();

    public static final class NullMovieId extends MovieId<MovieIdVisitor<?>> {

        @Override
        public final boolean equals(Object obj) {
            return null != obj && obj.getClass() == getClass();
        }

        @Override
        public final int hashCode() {
            return 0;
        }

        @Override
        public final <K> K accept(MovieIdVisitor<?> visitor) {
            // The cast is unchecked, so the type the caller expects must match what visitNull
            // returns.
            return (K) visitor.visitNull();
        }
    }
}
