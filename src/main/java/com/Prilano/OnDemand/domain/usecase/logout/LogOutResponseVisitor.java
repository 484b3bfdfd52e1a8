/*
 * Callbacks for the two logout outcomes: no error, or a server failure model.
 */
package com.Prilano.OnDemand.domain.usecase.logout;

public interface LogOutResponseVisitor<R> {
    R visitEmpty();

    R visitServerFailure(final LogOutServerFailureResponseModel responseModel);
}
