/*
 * Typed dispatch target for the two details request variants.
 */
package com.Prilano.OnDemand.domain.usecase.movie;

public interface GetVODMovieDetailsRequestVisitor<T> {

    T visitEmpty();

    T visitByContentId(final GetVODMovieDetailsByContentIdRequestModel requestModel);
}
