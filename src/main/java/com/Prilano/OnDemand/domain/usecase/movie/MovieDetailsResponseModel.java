package com.Prilano.OnDemand.domain.usecase.movie;

/**
 * Response of the movie details use case.
 */
public interface MovieDetailsResponseModel {
    /**
     * Shared instance; any other EmptyMovieDetailsResponseModel equals it.
     */
    final MovieDetailsResponseModel EMPTY = new EmptyMovieDetailsResponseModel();
    <R> R accept(final MovieDetailsResponseVisitor<R> visitor);
}
