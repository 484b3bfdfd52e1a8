/*
 * Visitor for movies results, adding valid and empty callbacks to those of ErrorResponseVisitor.
 */
package com.Prilano.OnDemand.domain.usecase.navigation.movies;

import com.Prilano.OnDemand.domain.usecase.ErrorResponseVisitor;

public interface MoviesContentResponseVisitor<R> extends ErrorResponseVisitor<R> {
    R visitValid(GetValidMoviesContentResponseModel responseModel);
    R visitEmpty();
}
