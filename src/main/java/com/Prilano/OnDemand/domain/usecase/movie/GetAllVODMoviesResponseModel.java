/*
 * Base of the all-movies results; EMPTY covers no movies and a failed fetch.
 */
package com.Prilano.OnDemand.domain.usecase.movie;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;

public abstract class GetAllVODMoviesResponseModel extends ResponseModel {

    public static final GetAllVODMoviesResponseModel EMPTY = new GetAllVODMoviesEmptyResponseModel();
}
