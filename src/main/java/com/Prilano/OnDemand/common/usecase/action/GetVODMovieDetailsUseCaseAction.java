/*
 * Wraps a movie details use case as an Action. The inherited execute logs, then hands the request
 * model to the use case's execute and returns its MovieDetailsResponseModel.
 */
package com.Prilano.OnDemand.common.usecase.action;

import com.Prilano.OnDemand.domain.usecase.movie.GetVODMovieDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.movie.GetVODMovieDetailsUseCase;
import com.Prilano.OnDemand.domain.usecase.movie.MovieDetailsResponseModel;

public class GetVODMovieDetailsUseCaseAction
        extends UseCaseAction<GetVODMovieDetailsUseCase, GetVODMovieDetailsRequestModel, MovieDetailsResponseModel> {

    public GetVODMovieDetailsUseCaseAction(GetVODMovieDetailsUseCase useCase) {
        super(useCase);
    }

    @Override
    protected MovieDetailsResponseModel executeUseCase(GetVODMovieDetailsRequestModel request) {
        // The request is passed through unchanged, and the response must not be null.
        return getUseCase().execute(request);
    }
}
