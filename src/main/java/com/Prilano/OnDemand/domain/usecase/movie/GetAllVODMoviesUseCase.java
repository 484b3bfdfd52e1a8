/*
 * Returns every VOD movie as a response model, or EMPTY when there are none.
 */
package com.Prilano.OnDemand.domain.usecase.movie;

public interface GetAllVODMoviesUseCase {
    GetAllVODMoviesResponseModel execute();
}
