/*
 * Adds the valid and empty outcomes to the error callbacks inherited from ErrorResponseVisitor.
 */
package com.Prilano.OnDemand.domain.usecase.movie;

import com.Prilano.OnDemand.domain.usecase.ErrorResponseVisitor;

/**
 * Visitor interface
 *
 * @param <R> Result type
 */
public interface MovieDetailsResponseVisitor<R> extends ErrorResponseVisitor<R> {
    R visitValid(final VodMovieDetailsSuccess movie);
    R visitEmpty();
}
