/*
 * Movies content result, dispatched to a visitor; EMPTY is one shared instance.
 */
package com.Prilano.OnDemand.domain.usecase.navigation.movies;

public interface MoviesContentResponseModel {
    MoviesContentResponseModel EMPTY = new GetEmptyMoviesContentResponseModel();

    <R> R accept(MoviesContentResponseVisitor<R> visitor);
}
