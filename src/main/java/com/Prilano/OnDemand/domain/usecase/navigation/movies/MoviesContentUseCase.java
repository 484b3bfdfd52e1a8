/*
 * Entry point that loads movies content; execute takes no request arguments.
 */
package com.Prilano.OnDemand.domain.usecase.navigation.movies;

public interface MoviesContentUseCase {
    MoviesContentResponseModel execute();
}
