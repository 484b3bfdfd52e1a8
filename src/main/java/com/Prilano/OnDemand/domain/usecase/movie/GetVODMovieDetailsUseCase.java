/*
 * Turns a movie details request into a details response model.
 */
package com.Prilano.OnDemand.domain.usecase.movie;

public interface GetVODMovieDetailsUseCase {

    MovieDetailsResponseModel execute(final GetVODMovieDetailsRequestModel requestModel);

}
