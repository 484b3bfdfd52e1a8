/*
 * Wraps GetAllVODMoviesUseCase as a UseCaseAction that needs no input and returns the
 * GetAllVODMoviesResponseModel from execute.
 */
package com.Prilano.OnDemand.common.usecase.action;

import com.Prilano.OnDemand.domain.usecase.movie.GetAllVODMoviesResponseModel;
import com.Prilano.OnDemand.domain.usecase.movie.GetAllVODMoviesUseCase;

public class GetAllVODMoviesUseCaseAction
        extends UseCaseAction<GetAllVODMoviesUseCase, Void, GetAllVODMoviesResponseModel> {

    public GetAllVODMoviesUseCaseAction(GetAllVODMoviesUseCase getAllVODMoviesUseCase) {
        super(getAllVODMoviesUseCase);
    }

    /**
     * The request type is Void, whose only value is null. Callers therefore pass null, and the use
     * case is called with no arguments.
     */
    @Override
    protected GetAllVODMoviesResponseModel executeUseCase(Void request) {
        return getUseCase().execute();
    }
}
