/*
 * Runs MoviesContentUseCase as a UseCaseAction and returns the MoviesContentResponseModel from its
 * execute method.
 */
package com.Prilano.OnDemand.common.usecase.action;

import com.Prilano.OnDemand.domain.usecase.navigation.movies.GetMoviesContentRequestModel;
import com.Prilano.OnDemand.domain.usecase.navigation.movies.MoviesContentResponseModel;
import com.Prilano.OnDemand.domain.usecase.navigation.movies.MoviesContentUseCase;

public class GetMoviesContentUseCaseAction
        extends UseCaseAction<MoviesContentUseCase, GetMoviesContentRequestModel, MoviesContentResponseModel> {


    public GetMoviesContentUseCaseAction(MoviesContentUseCase moviesContentUseCase) {
        super(moviesContentUseCase);
    }

    @Override
    protected MoviesContentResponseModel executeUseCase(GetMoviesContentRequestModel getMoviesContentRequestModel) {
        // execute() is called without arguments, so nothing from the GetMoviesContentRequestModel,
        // which may even be null here, reaches the use case.
        return getUseCase().execute();
    }
}
