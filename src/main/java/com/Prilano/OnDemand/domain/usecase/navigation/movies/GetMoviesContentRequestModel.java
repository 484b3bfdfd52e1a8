/*
 * Abstract request model for movies content, with a shared EMPTY instance built from its empty
 * subclass.
 */
package com.Prilano.OnDemand.domain.usecase.navigation.movies;

import com.Prilano.OnDemand.domain.usecase.RequestModel;

public abstract class GetMoviesContentRequestModel extends RequestModel {
    public static final GetMoviesContentRequestModel EMPTY = new GetEmptyMoviesContentRequestModel();
}
