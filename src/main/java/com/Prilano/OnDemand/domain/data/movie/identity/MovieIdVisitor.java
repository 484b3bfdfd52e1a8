/*
 * Visitor over MovieId subtypes, where visitNull handles the MovieId.NULL case.
 */
package com.Prilano.OnDemand.domain.data.movie.identity;

public interface MovieIdVisitor<T> {

    T visitNull();
}
