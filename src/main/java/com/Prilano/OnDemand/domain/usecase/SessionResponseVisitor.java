/*
 * Visitor with an empty case and a session error case.
 */
package com.Prilano.OnDemand.domain.usecase;

public interface SessionResponseVisitor<R> {

    R acceptEmpty();

    R accept(SessionErrorResponseModel responseModel);

}
