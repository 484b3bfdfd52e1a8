/*
 * Visitor over two error kinds: network unavailable and server error.
 */
package com.Prilano.OnDemand.domain.usecase;

public interface ErrorResponseVisitor<R> {

    R accept(NetworkNotAvailableResponseModel networkNotAvailableErrorModel);

    R accept(ServerErrorResponseModel serverErrorModel);

}
